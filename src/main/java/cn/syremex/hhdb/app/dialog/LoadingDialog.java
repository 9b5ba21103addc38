/*
 * Minimal dialog whose only content is a spinning ProgressBar; callers show it before a request,
 * and DefaultAsyncCallback dismisses it.
 */
package cn.syremex.hhdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Shown while a request runs; the request's callback dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
