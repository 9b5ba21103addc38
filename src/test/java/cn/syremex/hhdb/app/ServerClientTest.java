package cn.syremex.hhdb.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.syremex.hhdb.app.dialog.LoadingDialog;
import cn.syremex.hhdb.app.net.AsyncHttpClientUtil;
import cn.syremex.hhdb.app.net.DefaultAsyncCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServerClientTest extends AppTestSupport {

    @Test
    public void aFailedRequestToastsAndDismissesItsLoadingDialog() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(main);
        loading.show();
        // the replacement serves no slides: the request ends in HTTP 404
        AsyncHttpClientUtil.getInstance(main).loadAds(new DefaultAsyncCallback(main, loading));
        waitFor(() -> !loading.isShowing());
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
