/*
 * Compound row view that inflates key_value_row into itself, centres its content vertically with
 * 12dp of left padding, and has setters for its icon and key text.
 */
package cn.syremex.hhdb.app.widget.keyvaluerow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syremex.hhdb.app.R;
import cn.syremex.hhdb.app.util.ScreenUtil;

/**
 * A row of the personal centre: an icon and its key text.
 */
public class KeyValueRow extends LinearLayout {

    private ImageView kv_img;
    private TextView kv_key;

    public KeyValueRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(ScreenUtil.dip2px(context, 12), 0, 0, 0);
        // Inflating with this as the root attaches the row's children directly to this
        // LinearLayout, which is why the ids are looked up only afterwards.
        LayoutInflater.from(context).inflate(R.layout.key_value_row, this);
        kv_img = findViewById(R.id.kv_img);
        kv_key = findViewById(R.id.kv_key);
    }

    public void setKey(String key) {
        kv_key.setText(key);
    }

    public void setImg(int resId) {
        kv_img.setImageResource(resId);
    }
}
