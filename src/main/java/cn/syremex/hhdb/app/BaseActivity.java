/*
 * Base for the app's screens: onCreate keeps the activity as mContext, and initNav wires the
 * shared title bar. Each subclass supplies initViews and initDatas and calls them from its own
 * onCreate after setContentView.
 */
package cn.syremex.hhdb.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public abstract class BaseActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass code runs, so initViews can hand it to dialogs and adapters.
        mContext = this;
    }

    /**
     * Fills the title bar (layout_nav) of the current layout; its back control closes the screen.
     */
    protected void initNav(String title) {
        ((TextView) findViewById(R.id.nav_title)).setText(title);
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract void initViews();

    protected abstract void initDatas();
}
