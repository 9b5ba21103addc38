/*
 * Base response handler for the app's requests. The library calls the three-argument onSuccess
 * with the body as text, and that forwards to onSuccess(String) for subclasses to override. A
 * failure toasts a fixed message, and onFinish hides the optional loading dialog.
 */
package cn.syremex.hhdb.app.net;

import android.content.Context;
import android.widget.Toast;

import cn.syremex.hhdb.app.dialog.LoadingDialog;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Hands the server's reply text to onSuccess(String). A failed request shows a toast, and the
 * loading dialog handed in is dismissed when the request ends either way.
 */
public class DefaultAsyncCallback extends TextHttpResponseHandler {

    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    public DefaultAsyncCallback(Context context) {
        // Without a dialog, onFinish's null check skips the dismiss.
        this(context, null);
    }

    public DefaultAsyncCallback(Context context, LoadingDialog loadingDialog) {
        mContext = context;
        mLoadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onSuccess(responseString);
    }

    /**
     * Does nothing by default, so a handler that does not override it ignores the reply.
     */
    public void onSuccess(String t) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(mContext, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
