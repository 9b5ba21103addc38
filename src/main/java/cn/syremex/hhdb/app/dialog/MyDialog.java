/*
 * Message dialog built from dialog_my: the caller sets the text, attaches click listeners and
 * shows it. The right button stays hidden until setTwoBtnOut.
 */
package cn.syremex.hhdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.syremex.hhdb.app.R;

/**
 * A message with a left 确定 button and, after setTwoBtnOut(), a right 取消 button.
 */
public class MyDialog extends Dialog {

    private TextView tv_msg;
    private View btn_left;
    private View btn_right;

    public MyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_my);
        tv_msg = findViewById(R.id.tv_msg);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    /**
     * No method hides the right button again.
     */
    public void setTwoBtnOut() {
        btn_right.setVisibility(View.VISIBLE);
    }

    /**
     * Neither button closes the dialog on its own; the listener passed in must dismiss it.
     */
    public void setLeftOnOkClickListener(View.OnClickListener listener) {
        btn_left.setOnClickListener(listener);
    }

    public void setRightOnOkClickListener(View.OnClickListener listener) {
        btn_right.setOnClickListener(listener);
    }
}
