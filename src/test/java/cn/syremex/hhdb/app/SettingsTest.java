package cn.syremex.hhdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.syremex.hhdb.app.activity.InnerWebActivity;
import cn.syremex.hhdb.app.activity.user.LoginActivity;
import cn.syremex.hhdb.app.activity.user.SetItemActivity;
import cn.syremex.hhdb.app.activity.user.bean.SetItemBean;
import cn.syremex.hhdb.app.net.AsyncHttpClientUtil;
import cn.syremex.hhdb.app.net.DefaultAsyncCallback;
import cn.syremex.hhdb.app.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class SettingsTest extends AppTestSupport {

    /** The settings screen once the server's rows have arrived. */
    private static ListView open(ActivityController<SetItemActivity> settings) throws InterruptedException {
        ListView list = settings.setup().get().findViewById(R.id.listview_setItem);
        waitFor(() -> list.getAdapter().getCount() == 11);
        return list;
    }

    private static SetItemBean row(ListView list, int position) {
        return (SetItemBean) list.getAdapter().getItem(position);
    }

    private static void click(ListView list, int position) {
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void rowsAreTheNineFixedOnesThenTheServersWithoutStackingOnReturn() throws Exception {
        ActivityController<SetItemActivity> settings = Robolectric.buildActivity(SetItemActivity.class);
        ListView list = open(settings);
        String[] titles = {"心愿单", "帮助中心", "意见反馈", "夺宝认证体系", "服务协议", "商务推广合作", "关于我们", "清除缓存", "版本更新", "常见问题", "联系客服"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], row(list, i).getTitle());
        }
        assertEquals("0B", row(list, 7).getTitle2());
        assertEquals("当前版本 v1.0", row(list, 8).getTitle2());
        boolean[] replied = new boolean[1];
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                replied[0] = true;
            }
        });
        settings.pause().resume();
        waitFor(() -> replied[0]);
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void pagesAndServerRowsOpenTheWebScreen() throws Exception {
        ListView list = open(Robolectric.buildActivity(SetItemActivity.class));
        click(list, 6);
        Dialog loading = ShadowDialog.getLatestDialog();
        Intent[] web = new Intent[1];
        waitFor(() -> !loading.isShowing() && (web[0] = nextStarted()) != null);
        assertEquals(InnerWebActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals("http://www.mall.example/?/page/about", web[0].getStringExtra("KEY_URL"));
        assertEquals("关于我们", web[0].getStringExtra("KEY_TITLE"));
        InnerWebActivity page = Robolectric.buildActivity(InnerWebActivity.class, web[0]).setup().get();
        assertEquals("http://www.mall.example/?/page/about", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.nav_title)).getText().toString());

        click(list, 9);
        Intent row = nextStarted();
        assertEquals("http://www.mall.example/?/page/faq", row.getStringExtra("KEY_URL"));
        assertEquals("常见问题", row.getStringExtra("KEY_TITLE"));
    }

    @Test
    public void wishListNeedsLoginAndFeedbackOpensEitherWay() throws Exception {
        ListView list = open(Robolectric.buildActivity(SetItemActivity.class));
        click(list, 0);
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        click(list, 2);
        assertEquals("cn.syremex.hhdb.app.activity.user.GiveSuggestionActivity", nextStartedClass());
        MyApp.uid = "1001";
        click(list, 0);
        assertEquals("cn.syremex.hhdb.app.activity.user.WishListActivity", nextStartedClass());
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCacheOrOnlyCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);
        ListView list = open(Robolectric.buildActivity(SetItemActivity.class));
        assertEquals("2.00KB", row(list, 7).getTitle2());

        click(list, 7);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要清空缓存吗？", ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(cached.exists());

        click(list, 7);
        confirm.findViewById(R.id.btn_left).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(cached.exists());
        assertEquals("0B", row(list, 7).getTitle2());
    }

    @Test
    public void versionCheckToastsAsksOrForcesTheUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] cases = {{"1.0", "不需要更新"}, {"0.9", "更新"}, {"0.7", "立即更新"}};
        for (String[] c : cases) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = c[0];
            ListView list = open(Robolectric.buildActivity(SetItemActivity.class));
            click(list, 8);
            if (c[0].equals("1.0")) {
                waitFor(() -> "不需要更新".equals(ShadowToast.getTextOfLatestToast()));
                continue;
            }
            AlertDialog[] asked = new AlertDialog[1];
            waitFor(() -> (asked[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && asked[0].isShowing());
            assertEquals(c[1], asked[0].getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals(c[0].equals("0.9"), shadowOf(asked[0]).isCancelable());
            asked[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent[] view = new Intent[1];
            waitFor(() -> (view[0] = nextStarted()) != null);
            assertEquals(Intent.ACTION_VIEW, view[0].getAction());
            assertEquals("http://www.mall.example/?/download/app", view[0].getDataString());
            ShadowAlertDialog.reset();
        }
        // a reply that offers the update without its link
        SetItemActivity settings = Robolectric.buildActivity(SetItemActivity.class).setup().get();
        ReflectionHelpers.callInstanceMethod(settings, "doRes",
                ClassParameter.from(String.class, "{\"code\":200,\"data\":{\"renew\":\"2\"}}"), ClassParameter.from(String.class, "0.9"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抱歉，下载新版本失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void logOutEndsTheSessionClearsTheLoginAndCartAndBringsBackMain() throws Exception {
        logIn(new Intent(), "13800000001", "abc123");
        String uid = MyApp.uid;
        String code = MyApp.code;
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.write(app, "CAR_LIST", "[1]");
        SharedPreferencesUtil.writeInt(app, "CAR_NUM", 1);
        ActivityController<SetItemActivity> settings = Robolectric.buildActivity(SetItemActivity.class);
        open(settings).getRootView().findViewById(R.id.tv_back_login).performClick();
        waitFor(() -> settings.get().isFinishing());
        assertNull(MyApp.uid);
        assertNull(SharedPreferencesUtil.read(app, "UID"));
        assertNull(SharedPreferencesUtil.read(app, "CODE"));
        assertNull(SharedPreferencesUtil.read(app, "CAR_LIST"));
        assertEquals(0, app.getSharedPreferences("hhdb", Context.MODE_PRIVATE).getInt("CAR_NUM", -1));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(4, main.getIntExtra("KEY_ACTION", 0));
        String[] again = new String[1];
        AsyncHttpClientUtil.getInstance(app).logout(uid, code, new DefaultAsyncCallback(app) {
            @Override
            public void onSuccess(String t) {
                again[0] = t;
            }
        });
        waitFor(() -> again[0] != null);
        assertTrue(again[0].contains("\"code\":302"));
    }
}
