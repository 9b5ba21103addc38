/*
 * Builds the settings screen as a list of nine fixed rows followed by rows fetched from the
 * server, and turns each tap into a screen change, a server request for a page link, a cache clear
 * or a version check. onResume rebuilds the rows through initDatas each time the screen shows, and
 * loadSetInfo appends the server rows when its reply arrives. Each link row (help, attestation,
 * service agreement, business, about) shows the loading dialog, asks the server through
 * AsyncHttpClientUtil for a URL and opens it in the inner web screen with a fixed title, or toasts
 * the server's msg when code isn't 200. The logout button clears the stored user and restarts the
 * main screen once the server confirms.
 */
package cn.syremex.hhdb.app.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.syremex.hhdb.app.BaseActivity;
import cn.syremex.hhdb.app.MyApp;
import cn.syremex.hhdb.app.R;
import cn.syremex.hhdb.app.activity.user.adapter.SetItemAdapter;
import cn.syremex.hhdb.app.activity.user.bean.SetItemBean;
import cn.syremex.hhdb.app.constants.AppIntent;
import cn.syremex.hhdb.app.dialog.LoadingDialog;
import cn.syremex.hhdb.app.dialog.MyDialog;
import cn.syremex.hhdb.app.net.AsyncHttpClientUtil;
import cn.syremex.hhdb.app.net.DefaultAsyncCallback;
import cn.syremex.hhdb.app.util.DataCleanManager;
import cn.syremex.hhdb.app.util.SharedPreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetItemActivity extends BaseActivity {
    private ListView listview;
    private SetItemAdapter mAdapter;
    /**
     * Backing list of the adapter, handed to it at construction and again after each change:
     * indexes 0 to 8 hold the fixed rows in the order the click handler expects, and server rows
     * follow from index 9.
     */
    private List<SetItemBean> mData;
    /**
     * Latest rows parsed from a loadSetInfo reply; each successful reply replaces it with a new
     * list.
     */
    private List<SetItemBean> mList;
    private String cacheSize = "";

    private String version;
    /**
     * Set to true by doRes when the reply's renew is "3".
     */
    private Boolean isForce = false;
    /**
     * Two-button dialog reused for the clear-cache confirmation; doClear sets its text and
     * listeners anew on every call.
     */
    private MyDialog mDialog;
    private MyDialog phoneDialog;
    private TextView tv_version, tv_cache;
    private String questionUrl = "";
    private String url;
    private TextView back_login;//退出登录按钮
    private LoadingDialog mLoadingDialog;//加载框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        initNav("设置");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first matters: initDatas appends the nine fixed rows, so each return to this
        // screen would otherwise add nine more.
        mData.clear();
        initDatas();
    }

    /**
     * Offset between a list position and a row index in mData; at 0, position 5 is index 5, the
     * business row, and position 9 is the first server row.
     */
    private int firstInfo = 0;
    /**
     * Last link received by loadHelp, loadAttestation or loadBusiness; each one overwrites it.
     */
    private String infoUrl = "";

    @Override
    protected void initViews() {
        mLoadingDialog = new LoadingDialog(mContext);
        mDialog = new MyDialog(mContext);
        phoneDialog = new MyDialog(mContext);
        mList = new ArrayList<>();
        mData = new ArrayList<>();
        back_login = findViewById(R.id.tv_back_login);
        listview = findViewById(R.id.listview_setItem);
        // The adapter gets the mData list itself, so clearing and refilling mData changes the rows
        // it shows.
        mAdapter = new SetItemAdapter(mContext, mData);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row index of the tapped item; with firstInfo at 0, tapping the sixth row gives
                // position 5, so i = 5 and loadBusiness runs.
                int i = position - firstInfo;
                // 下标为-1 指向个人信息，不向服务器请求数据

                if (i == -1) {
                    //点击个人信息，
                    Intent intent = AppIntent.getPersonalInfoActivity(mContext);
                    startActivity(intent);


                } else if (i == 0) {
                //点击心愿单
                    Intent intent;
                    // A null uid means no one is logged in, so the wish list tap goes to the login
                    // screen instead.
                    if (MyApp.uid != null) {
                        intent = AppIntent.getWishListActivity(mContext);
                    } else {
                        intent = AppIntent.getLoginActivity(mContext);
                    }
                    startActivity(intent);
                //点击帮助中心
                } else if (i == 1) {
                    // The dialog is shown before the request, and the request's callback is built
                    // with the same dialog.
                    mLoadingDialog.show();
                    loadHelp();

                // 点击意见反馈
                } else if (i == 2) {
                    Intent intent = AppIntent.getGiveSuggestionActivity(mContext);
                    startActivity(intent);
                //点击夺宝认证体系
                } else if (i == 3) {
                    mLoadingDialog.show();
                    loadAttestation();
                // 点击服务协议
                } else if (i == 4) {
                    mLoadingDialog.show();
                    loadServiceContract();
                //点击商务合作
                } else if (i == 5) {
                    mLoadingDialog.show();
                    loadBusiness();
                //点击关于我们
                } else if (i == 6) {
                    mLoadingDialog.show();
                    loadAbout();

                // 点击清除缓存，弹出清除缓存的提醒框
                } else if (i == 7) {
                    // No loading dialog here: clearing cache is local and is confirmed through
                    // mDialog first.
                    doClear();
                //点击版本更新
                } else if (i == 8) {
                    mLoadingDialog.show();
                    // Sends the version that initDatas read from MyApp on the latest resume.
                    checkVersion(version);
                // 点击其他
                } else {
                    // Any index from 9 up is a server row, which opens its own url and title in
                    // the inner web screen; position 10, for example, opens the second server row.
                    Intent intent = AppIntent.getInnerWebActivity(mContext);
                    intent.putExtra("KEY_URL", mData.get(firstInfo + i).getUrl());
                    intent.putExtra("KEY_TITLE", mData.get(firstInfo + i).getTitle());
                    startActivity(intent);
                }
            }
        });
            back_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingDialog.show();
                    logout();
                    // The button is hidden as soon as it is tapped, without waiting for the
                    // server's reply; a failed request shows it again.
                    back_login.setVisibility(View.GONE);
                }
            });
        }
    /**
     * 退出登录
     */
    private void logout() {
        // The session to end is identified by the UID and CODE stored in SharedPreferences, not by
        // MyApp.uid.
        String uid= SharedPreferencesUtil.read(mContext,"UID");
        String code=SharedPreferencesUtil.read(mContext,"CODE");
        // The callback gets mLoadingDialog, which the tap showed before this request.
        AsyncHttpClientUtil.getInstance(mContext).logout(uid,code, new DefaultAsyncCallback(mContext,mLoadingDialog) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Both the in-memory uid and the stored user are cleared before the restart, so
                // the main screen starts logged out.
                MyApp.uid = null;
                SharedPreferencesUtil.clearUser(mContext);
                //重启
                Intent intent = AppIntent.getMainActivity(mContext);
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing main screen from
                // the back stack; KEY_ACTION 4 is passed along for the main screen to read.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("KEY_ACTION", 4);
                startActivity(intent);
                finish();
                // The cart values stored under CAR_LIST and CAR_NUM are reset after finish();
                // finish only schedules the close, so these writes still run.
                SharedPreferencesUtil.write(mContext,"CAR_LIST", null);
                SharedPreferencesUtil.writeInt(mContext,"CAR_NUM", 0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Shows the button hidden on tap again, so the user can retry.
                back_login.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initDatas() {
        try {
            // Size text for the clear-cache row; an exception anywhere in this block skips the
            // remaining rows and loadSetInfo, and is only printed.
            cacheSize = DataCleanManager.getTotalCacheSize(mContext);
            mData.add(new SetItemBean( R.drawable.icon16_settings, "心愿单", "", "1"));
            mData.add(new SetItemBean( R.drawable.icon09_settings , "帮助中心", "", "1"));

            mData.add(new SetItemBean( R.drawable.icon10_settings, "意见反馈", "", "1"));
            mData.add(new SetItemBean( R.drawable.icon19_settings, "夺宝认证体系", "", "1"));

            mData.add(new SetItemBean( R.drawable.icon15_settings, "服务协议", "", "1"));
            mData.add(new SetItemBean( R.drawable.icon18_settings, "商务推广合作", "", "1"));

            mData.add(new SetItemBean( R.drawable.icon14_settings, "关于我们", "", "1"));
            mData.add(new SetItemBean( R.drawable.icon12_settings, "清除缓存", cacheSize , "0"));

            // On the first resume version has not been read yet; this row's text is rewritten
            // below once MyApp reports it.
            mData.add(new SetItemBean( R.drawable.icon13_settings, "版本更新", "当前版本v" + version, "0"));

            // Asynchronous: the fixed rows are already in mData, and the server rows are appended
            // later in the callback.
            loadSetInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the second title of the row at index 2 as the call dialog's text.
        phoneDialog.setMsg("拨打：" + mData.get(firstInfo + 2).getTitle2());
        try {
            version = MyApp.instance.getVersionCode();
            cacheSize = DataCleanManager.getTotalCacheSize(mContext);
            // Index 8 is the version-update row; its text becomes "当前版本 v" followed by the version
            // just read.
            mData.get(firstInfo + 8).setTitle2( "当前版本 v" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查版本更新信息
     *
     * @param version 当前版本号
     */
    private void checkVersion( String version) {
        // The base callback gets mLoadingDialog, which the tap showed before this call.
        AsyncHttpClientUtil.getInstance(mContext).LoadVersion(version,new DefaultAsyncCallback(mContext, mLoadingDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Passes on the method's version parameter, which shadows the field.
                doRes(s, version);

            }
        });
    }
    private void doRes(String s, String version) {
        try {
            // Expects code, msg and data, where data is a string holding another JSON object with
            // renew and, optionally, newurl.
            JSONObject json = new JSONObject(s);
            if (json.getInt("code") == 200) {
                if (json.has("data")) {
                    // data arrives as a JSON string, so it is parsed a second time.
                    JSONObject res = new JSONObject(json.getString("data"));
                    if (res.has("renew")) {
                        isForce = res.getString("renew").equals("3");//是否为强制更新
                    }
                    String link = null;
                    // 服务端返回文件下载地址
                    if (res.has("newurl")) {
                        link = res.getString("newurl");
                    }
                    // renew is read again without a has check, so data without it throws
                    // JSONException, which is only printed and shows nothing; renew values other
                    // than 1, 2 or 3 also do nothing.
                    if (res.getString("renew").equals("1")) {
                        Toast.makeText(mContext, "不需要更新", Toast.LENGTH_SHORT).show();
                        //不更新
                    } else if (res.getString("renew").equals("2")) {
                        //询问是否更新
                        popUpdateAppWindow(link);
                    } else if (res.getString("renew").equals("3")) {
                        //必须更新
                        popUpdateAppWindow2(link);
                    }

                }
            } else {
                // Non-200 replies show the server's msg.
                Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

/**
 *@param lnk 下载地址
 *提示更新弹窗(等待确认)
 */
    private void popUpdateAppWindow(final String lnk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The 取消 button has no listener, so it only closes the dialog.
        builder.setTitle("提醒").setMessage("检查到新版本!").setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downloadApk(lnk);//下载apk
            }
        }).setNegativeButton("取消", null).show();

    }
    /**
     *@param lnk 下载地址
     *强制更新弹窗(不可取消)
     */
    private void popUpdateAppWindow2(final String lnk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // setCancelable(false) stops back and outside taps from closing the dialog, leaving 立即更新
        // as the only way out; AlertDialog still dismisses after the button's click runs.
        builder.setTitle("提醒").setMessage("检查到新版本!").setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downloadApk(lnk);//下载apk
            }
        }).setCancelable(false).show();

    }
    /**
     * @param lnk 下载地址
     * 打开链接地址Uri 跳转到浏览器下载最新版本供用户自行下载
     */

    private void downloadApk(String lnk) {
        // The link is handed to whatever app handles ACTION_VIEW for it, usually a browser,
        // instead of being downloaded inside the app. A reply without newurl leaves nothing to
        // open, so the download-failure toast shows instead.
        if (lnk == null) {
            handler.sendEmptyMessage(-1);
            return;
        }
        Uri uri = Uri.parse(lnk);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Asks the system to open the given file as an APK through the package-archive MIME type.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }




    /**
     * 加载app常见问题获取链接地址
     */
    private void loadQuestion() {
        // Built with only the context, so no loading dialog is passed, and super.onSuccess is not
        // called.
        AsyncHttpClientUtil.getInstance(mContext).loadQuestion(new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String t) {
                    JSONObject response = null;
                    try {
                        // Invalid JSON, or a missing code, data or msg, ends in the empty catch,
                        // so nothing opens and no message shows.
                        response = new JSONObject(t);

                        if (response.getInt("code") == 200) {
                            // A successful reply's data is the page link itself, kept in
                            // questionUrl.
                            questionUrl = response.getString("data");

                            //跳入问题页面
                            Intent intent = AppIntent.getInnerWebActivity(mContext);
                            intent.putExtra("KEY_TITLE", "消息中心");
                            intent.putExtra("KEY_URL", questionUrl);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
                          }
                    } catch (JSONException e) {
                        }
            }
        });
    }


    /**
     * 加载app关于我们获取链接地址
     */
    private void loadAbout() {
        AsyncHttpClientUtil.getInstance(mContext).loadAbout(new DefaultAsyncCallback(mContext, mLoadingDialog) {
            @Override
            public void onSuccess(String t) {
                // Runs the base callback's handling first, as the other link loaders do.
                super.onSuccess(t);
                JSONObject response = null;
                try {
                    // As in the other loaders, a reply that fails to parse, or lacks a field, is
                    // dropped silently by the empty catch.
                    response = new JSONObject(t);
                    if (response.getInt("code") == 200) {
                        String aboutUrl = response.getString("data");
                        Intent intent = AppIntent.getInnerWebActivity(mContext);
                        intent.putExtra("KEY_URL", aboutUrl);
                        intent.putExtra("KEY_TITLE", "关于我们");
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }

            }
        });
    }


    /**
     * 清除缓存提示框
     */
    private void doClear() {
        // The dialog is shown and then filled; its message and both listeners are set again on
        // every call.
        mDialog.show();
        mDialog.setMsg("确定要清空缓存吗？");
        mDialog.setTwoBtnOut();
        mDialog.setLeftOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cache, then measures it again, so the row shows the size actually
                // left.
                DataCleanManager.clearAllCache(mContext);
                try {
                    cacheSize = DataCleanManager.getTotalCacheSize(mContext);
                    // Index 7 is the clear-cache row.
                    mData.get(firstInfo + 7).setTitle2(cacheSize);
                    // updata receives the same mData list, so the new size shows in the list.
                    mAdapter.updata(mData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDialog.dismiss();
            }
        });
        mDialog.setRightOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 加载服务协议
     */
    private void loadServiceContract() {
        AsyncHttpClientUtil.getInstance(mContext).loadServiceContract(new DefaultAsyncCallback(mContext, mLoadingDialog) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                    JSONObject response = null;
                    try {
                        // Same reply shape as the other loaders: data holds the page link when
                        // code is 200.
                        response = new JSONObject(t);
                        if (response.getInt("code") == 200) {
                            String serviceContractUrl = response.getString("data");
                            Intent intent = AppIntent.getInnerWebActivity(mContext);
                            intent.putExtra("KEY_URL", serviceContractUrl);
                            intent.putExtra("KEY_TITLE", "服务协议");
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {}
            }
        });
    }

    /**
     * 请求数据源
     */
    private void loadSetInfo() {
        AsyncHttpClientUtil.getInstance(mContext).loadSetInfo(new DefaultAsyncCallback(mContext, mLoadingDialog) {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    JSONObject response;
                    try {
                        response = new JSONObject(t);

                        if (response.getInt("code") == 200) {
                            // TypeToken keeps the generic List<SetItemBean> type that Gson needs
                            // to build the element objects; List.class alone would not name the
                            // element type.
                            Type typeOfSetItemBeans = new TypeToken<List<SetItemBean>>() {
                            }.getType();
                            mList = new Gson().fromJson(response.getString("data"), typeOfSetItemBeans);
                            for (int i = 0; i < mList.size(); i++) {
                                // Each server row gets "1", the value the fixed link rows pass as
                                // their last constructor argument.
                                mList.get(i).setImg_goto("1");
                            }
                            // These rows are appended after the fixed rows, so their list
                            // positions start at firstInfo + 9. Rows of an earlier reply are
                            // dropped first, so requests still running when the user returned to
                            // this screen don't stack them.
                            mData.subList(firstInfo + 9, mData.size()).clear();
                            mData.addAll(mList);
                            mAdapter.updata(mData);
                        }
                    }catch (JSONException e){
                        }
                    }

            });
        }


    /**
     * 加载app 夺宝认证体系获取链接地址
     */
    private void loadAttestation() {
        AsyncHttpClientUtil.getInstance(mContext).loadAttestation(new DefaultAsyncCallback(mContext, mLoadingDialog) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                    JSONObject response = null;
                    try {
                        response = new JSONObject(t);

                        if (response.getInt("code") == 200) {
                            // Shares infoUrl with loadHelp and loadBusiness.
                            infoUrl = response.getString("data");
                            Intent intent = AppIntent.getInnerWebActivity(mContext);
                            intent.putExtra("KEY_TITLE", "夺宝认证体系");
                            intent.putExtra("KEY_URL", infoUrl);
                            startActivity(intent);
                        }else {
                            Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {}
            }
        });
    }

        /**
         * 加载app 帮助中心获取链接地址
         */
        private void loadHelp() {
            AsyncHttpClientUtil.getInstance(mContext).loadHelp(new DefaultAsyncCallback(mContext, mLoadingDialog) {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                        JSONObject response = null;
                        try {
                            response = new JSONObject(t);
                            if (response.getInt("code") == 200) {
                                // The link is stored in infoUrl before the inner web screen opens
                                // with it.
                                infoUrl = response.getString("data");
                                Intent intent = AppIntent.getInnerWebActivity(mContext);
                                intent.putExtra("KEY_TITLE", "帮助中心");
                                intent.putExtra("KEY_URL", infoUrl);
                                startActivity(intent);
                            }else {
                                Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                        }

                }
            });
        }

    /**
     * 加载app 商务推广合作获取链接地址
     */
    private void loadBusiness() {
        AsyncHttpClientUtil.getInstance(mContext).loadBusiness(new DefaultAsyncCallback(mContext, mLoadingDialog) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                    JSONObject response = null;
                        try {
                            response = new JSONObject(t);

                            if (response.getInt("code") == 200) {
                                // Stored in the same infoUrl field used by the help and
                                // attestation loaders.
                                infoUrl = response.getString("data");
                                Intent intent = AppIntent.getInnerWebActivity(mContext);
                                intent.putExtra("KEY_TITLE", "商务推广合作");
                                intent.putExtra("KEY_URL", infoUrl);
                                startActivity(intent);
                            } else {
                                Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            }

                  }
            });
      }
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * uses the main looper and its toast runs on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // -1 is sent by downloadApk when the update reply carried no link.
                case -1:

                    Toast.makeText(mContext, "抱歉，下载新版本失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
