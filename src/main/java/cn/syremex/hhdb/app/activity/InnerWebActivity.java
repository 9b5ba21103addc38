/*
 * Opens a web page inside the app: the launching intent carries the nav bar title in KEY_TITLE and
 * the address in KEY_URL, and the page loads once the view is bound.
 */
package cn.syremex.hhdb.app.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.syremex.hhdb.app.BaseActivity;
import cn.syremex.hhdb.app.R;

/**
 * In-app web screen: shows the page "KEY_URL" under the title "KEY_TITLE".
 */
public class InnerWebActivity extends BaseActivity {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_web);
        initNav(getIntent().getStringExtra("KEY_TITLE"));
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void initDatas() {
        webview.loadUrl(getIntent().getStringExtra("KEY_URL"));
    }
}
