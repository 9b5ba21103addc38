/*
 * Separate handler type for share and prompt requests; it adds no behaviour and passes both
 * arguments straight to DefaultAsyncCallback.
 */
package cn.syremex.hhdb.app.net;

import android.content.Context;

import cn.syremex.hhdb.app.dialog.LoadingDialog;

/**
 * The callback type of the share and prompt requests; it behaves as DefaultAsyncCallback.
 */
public class DefaultAsyncCallbackShare extends DefaultAsyncCallback {

    public DefaultAsyncCallbackShare(Context context, LoadingDialog loadingDialog) {
        super(context, loadingDialog);
    }
}
