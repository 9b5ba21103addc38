/*
 * Login screen: the button shows the loading dialog and sends the typed mobile and password. A
 * reply with code 200 puts the returned uid and code into MyApp and the saved preferences, then
 * closes the screen. Other codes toast the server's msg and keep the screen open, while a failed
 * request toasts through DefaultAsyncCallback, which also hides the dialog.
 */
package cn.syremex.hhdb.app.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.syremex.hhdb.app.BaseActivity;
import cn.syremex.hhdb.app.MyApp;
import cn.syremex.hhdb.app.R;
import cn.syremex.hhdb.app.dialog.LoadingDialog;
import cn.syremex.hhdb.app.net.AsyncHttpClientUtil;
import cn.syremex.hhdb.app.net.DefaultAsyncCallback;
import cn.syremex.hhdb.app.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. The server checks mobile and password; its session (uid, code) becomes the app's
 * login.
 */
public class LoginActivity extends BaseActivity {
    private EditText et_mobile;
    private EditText et_password;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initNav("登录");
        // initDatas is not called here because it sends the request; it runs only on each button
        // press.
        initViews();
    }

    @Override
    protected void initViews() {
        mLoadingDialog = new LoadingDialog(mContext);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDialog.show();
                initDatas();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The texts are read when the button is pressed and sent as they are, with no check here
        // for empty fields.
        AsyncHttpClientUtil.getInstance(mContext).login(et_mobile.getText().toString(), et_password.getText().toString(),
                new DefaultAsyncCallback(mContext, mLoadingDialog) {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject json = new JSONObject(t);
                    if (json.getInt("code") == 200) {
                        JSONObject data = json.getJSONObject("data");
                        MyApp.uid = data.getString("uid");
                        MyApp.code = data.getString("code");
                        // Saved as well as set in memory, so the session outlives the process;
                        // BaseFragment.loginAgain removes these same keys.
                        SharedPreferencesUtil.write(mContext, "UID", MyApp.uid);
                        SharedPreferencesUtil.write(mContext, "CODE", MyApp.code);
                        finish();
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
