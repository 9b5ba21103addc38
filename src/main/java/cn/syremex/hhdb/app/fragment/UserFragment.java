/*
 * Shows the user-centre screen: a header with avatar, name, balance and sign-in points, and a list
 * of rows that open other screens. Login state is read from MyApp.uid on every resume. When it is
 * null the header takes its logged-out look; otherwise loadUserData fetches the profile and fills
 * the header from the JSON reply. Every click goes through onClick, which either builds an Intent,
 * falling back to the login screen for pages that need a user, or starts the share flow. In that
 * flow loadShareData stores the title, text, link and image in fields, which showShare then hands
 * to OnekeyShare.
 */
package cn.syremex.hhdb.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.syremex.hhdb.app.MyApp;
import cn.syremex.hhdb.app.R;
import cn.syremex.hhdb.app.activity.user.bean.GeneralizeShareBean;
import cn.syremex.hhdb.app.activity.user.bean.UserBean;
import cn.syremex.hhdb.app.constants.AppIntent;
import cn.syremex.hhdb.app.dialog.LoadingDialog;
import cn.syremex.hhdb.app.net.AsyncHttpClientUtil;
import cn.syremex.hhdb.app.net.DefaultAsyncCallback;
import cn.syremex.hhdb.app.net.DefaultAsyncCallbackShare;
import cn.syremex.hhdb.app.util.ScreenUtil;
import cn.syremex.hhdb.app.widget.circleimageview.RoundImageView;
import cn.syremex.hhdb.app.widget.keyvaluerow.KeyValueRow;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener {

    private RoundImageView head_img;// 头像

    private ImageView user_share; // 分享

    private ImageView user_function; // 功能(设置等)

    private TextView user_username; // 用户名

    private TextView user_money;// 余额

    private TextView user_login; // 登录按钮
    private KeyValueRow user_tab_redbag;
    private KeyValueRow user_tab_search;
    private KeyValueRow user_tab_prize;
    private KeyValueRow user_tab_list;
    private KeyValueRow user_tab_recharge;
    private KeyValueRow user_tab_expand;
    private KeyValueRow user_tab_share;
    private KeyValueRow user_tab_setting;
    private TextView score_num;// 签到积分
    private TextView score_sign_on; // 签到
    private LinearLayout ll_my_score;  //我的积分
    private LinearLayout layout_address;
    private TextView tv_perfect;

    private LinearLayout layout_top; //我的布局
    private LinearLayout layout_share;
    private LinearLayout layout_settings;
    private LinearLayout layout_redbag;
    private LinearLayout layout_list;
    private LinearLayout layout_search;
    private LinearLayout layout_prize;
    private LinearLayout layout_recharge;
    private LinearLayout layout_expand;
    /**
     * One dialog for the whole fragment, created in initViews and shown before the user-data and
     * share requests.
     */
    private LoadingDialog mLoadingDlg;
    /**
     * Avatar display options, built once in onCreateView and reused for every avatar load.
     */
    private DisplayImageOptions options;
    /**
     * contents, shareURL and title are written by loadShareData's callback and read by showShare.
     */
    private String contents;
    private String shareURL;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set here, before any other callback, because initViews, onResume and every
        // request use it.
        mContext = getActivity();
        // icon_head shows while the avatar loads. The bitmap is scaled exactly to the view and
        // decoded as RGB_565 (2 bytes per pixel, no alpha). It is cached in memory and on disk,
        // and faded in over 300 ms only when it comes from the network, not from the disk or
        // memory cache.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_head)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(300, true, false, false)).build();
        // With a null parent the layout's root layout_* attributes are not resolved against the
        // container, and the view is not attached here.
        return inflater.inflate(R.layout.fragment_user, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookups run after onCreateView has returned the inflated layout, so the views they
        // search for exist.
        initViews();
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // Login state can change while another screen is on top, so the header is rebuilt from
        // MyApp.uid on each resume rather than once.
        if (MyApp.uid == null) {
            // The logged-out header is 175dp, converted to pixels by ScreenUtil.dip2px; the
            // logged-in branch uses 190dp to make room for the name and balance lines.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext,175));
            layout_top.setLayoutParams(lp);
            head_img.setImageResource(R.drawable.icon_head);
            user_username.setVisibility(View.GONE);
            user_money.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the score slot's space, so the sign-in label does
            // not shift between states.
            score_num.setVisibility(View.INVISIBLE);
            score_sign_on.setVisibility(View.VISIBLE);
            // The same button serves as login and recharge; its text and background are swapped in
            // both branches, and onClick checks MyApp.uid again to pick the target.
            user_login.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_login_btn));
            user_login.setText("马上登录");
            tv_perfect.setVisibility(View.INVISIBLE);
        } else {
            // The request is asynchronous: the header switches to the logged-in layout now, and
            // the name, balance, score and avatar are filled in later by the callback.
            loadUserData();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext,190));
            layout_top.setLayoutParams(lp);
            user_username.setVisibility(View.VISIBLE);
            user_money.setVisibility(View.VISIBLE);
            user_login.setText("充值");
            user_login.setBackground(mContext.getResources().getDrawable(R.drawable.bg_recharge_btn));
            score_num.setVisibility(View.VISIBLE);
            score_sign_on.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void initViews() {
        // The dialog has to exist before any click handler or loadUserData runs, since they all call
        // show() on it.
        mLoadingDlg=new LoadingDialog(mContext);
        // The casts assume fragment_user declares these ids with these view types; a mismatch
        // throws ClassCastException when the views are set up.
        head_img = (RoundImageView) findViewById(R.id.user_head_icon);
        user_share = (ImageView) findViewById(R.id.user_share);
        user_function = (ImageView) findViewById(R.id.user_function);
        user_username = (TextView) findViewById(R.id.user_username);
        user_money = (TextView) findViewById(R.id.user_money);
        user_login = (TextView) findViewById(R.id.user_login);
        score_num = (TextView) findViewById(R.id.TextView_row_score_num);
        score_sign_on = (TextView) findViewById(R.id.TextView_row_sign_on);
        ll_my_score = (LinearLayout) findViewById(R.id.ll_my_score);
        layout_address = (LinearLayout) findViewById(R.id.user_tab_address);
        tv_perfect = (TextView) findViewById(R.id.tv_perfect);

        layout_top = (LinearLayout) findViewById(R.id.layout_top);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        layout_settings = (LinearLayout) findViewById(R.id.layout_settings);

        // Each KeyValueRow gets its label and icon in code, and all clickable views share this
        // fragment as their listener.
        user_tab_redbag = (KeyValueRow) findViewById(R.id.user_tab_redbag);
        user_tab_redbag.setKey("我的红包");
        user_tab_redbag.setImg(R.drawable.icon_red_packet);
        user_tab_redbag.setOnClickListener(this);

        layout_address = (LinearLayout) findViewById(R.id.user_tab_address);
        layout_address.setOnClickListener(this);

        user_tab_search = (KeyValueRow) findViewById(R.id.user_tab_search);
        user_tab_search.setKey("夺宝记录");
        user_tab_search.setImg(R.drawable.icon02_my);
        user_tab_search.setOnClickListener(this);

        user_tab_prize = (KeyValueRow) findViewById(R.id.user_tab_prize);
        user_tab_prize.setKey("中奖记录");
        user_tab_prize.setImg(R.drawable.icon03_my);
        user_tab_prize.setOnClickListener(this);

        user_tab_list = (KeyValueRow) findViewById(R.id.user_tab_list);
        user_tab_list.setKey("我的晒单");
        user_tab_list.setImg(R.drawable.icon04_my);
        user_tab_list.setOnClickListener(this);

        user_tab_recharge = (KeyValueRow) findViewById(R.id.user_tab_recharge);
        user_tab_recharge.setKey("物流追踪");
        user_tab_recharge.setImg(R.drawable.icon06_my);
        user_tab_recharge.setOnClickListener(this);

        user_tab_expand = (KeyValueRow) findViewById(R.id.user_tab_expand);
        user_tab_expand.setKey("我的推广");
        user_tab_expand.setImg(R.drawable.icon05_my);
        user_tab_expand.setOnClickListener(this);

        user_tab_share = (KeyValueRow) findViewById(R.id.user_tab_share);
        user_tab_share.setKey("好友分享");
        user_tab_share.setImg(R.drawable.icon_my_share);
        user_tab_share.setOnClickListener(this);

        user_tab_setting = (KeyValueRow) findViewById(R.id.user_tab_setting);
        user_tab_setting.setKey("设置");
        user_tab_setting.setImg(R.drawable.icon_my_settings);
        user_tab_setting.setOnClickListener(this);

        head_img.setOnClickListener(this);
        user_share.setOnClickListener(this);
        user_function.setOnClickListener(this);
        user_login.setOnClickListener(this);
        ll_my_score.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        layout_settings.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {// 加載数据
        loadUserData();
    }

    /**
     * 加载要签到的数据(加载用户中心数据)
     */
    private void loadUserData() {
        // Without a user this is a no-op; onResume and initDatas both call it.
        if (MyApp.uid == null)
            return;
        // The dialog is shown first and then passed to the callback together with the context.
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).LoadInfo(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			@SuppressLint("NewApi")
			public void onSuccess(String s) {
				System.out.println("登录：" + s);
                // The parent callback gets the reply before the body is parsed.
                super.onSuccess(s);
				try {
                    JSONObject json = new JSONObject(s);
                    // A code of 200 means data holds the user object, and 302 sends the user
                    // through loginAgain; any other code leaves the header as it is.
                    int code = json.getInt("code");

                    if (code == 200) {
						String data = json.getString("data");
						// TypeToken captures UserBean as a Type for Gson, which maps the data JSON
						// string onto it field by field.
						Type typeOfT = new TypeToken<UserBean>(){}.getType();
						UserBean temp = new Gson().fromJson(data,typeOfT);

						user_username.setText(temp.getUsername());
                        // For money 12 the line reads 余额：12夺宝币, and a score of 30 shows as (30).
                        user_money.setText("余额：" + temp.getMoney() + "夺宝币");
                        score_num.setText("("+temp.getScore()+")");
                        score_sign_on.setText("签到 ");
                        // sign_in_time_all arrives as a string and is parsed as an integer before
                        // the comparison.
                        if(Integer.parseInt(temp.getSign_in_time_all()) >0){
                            score_sign_on.setBackground(mContext.getResources().getDrawable(R.drawable.bg_qiandao_blue_btn));
                        }else{
                            score_sign_on.setBackground(mContext.getResources().getDrawable(R.drawable.bg_qiandao_blue_btn));
                        }
						// Universal Image Loader fetches the avatar URL with the options built in
						// onCreateView.
						ImageLoader.getInstance().displayImage(temp.getImg(), head_img, options);

                        // 资料未完善时显示提示
                        if("0".equals(temp.getIs_perfect())){
                            tv_perfect.setVisibility(View.VISIBLE);
                        }else{
                            tv_perfect.setVisibility(View.INVISIBLE);

                        }

                    }else if (code == 302) {
                        loginAgain();
                    }
                } catch (JSONException e) {
                    // A reply without code or data lands here and leaves the header unchanged.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case either assigns intent or starts the share request; when the share flow runs or
        // a toast is shown, intent stays null and nothing is launched.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_head_icon: // 头像
                // Unlike the other entries, the avatar does not send a logged-out user to login;
                // it only shows a toast and returns.
                if (MyApp.uid == null) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    intent = AppIntent.getPersonalInfoActivity(mContext); // 个人资料
                }
                break;
            case R.id.user_share: // 分享
                if (MyApp.uid != null) {
                    // The dialog is shown before the request and is handed to loadShareData's
                    // callback.
                    mLoadingDlg.show();
                    loadShareData();
                } else {
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_login: // 登录或者充值
                if (MyApp.uid == null) {
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                } else {
                    intent = AppIntent.getRechargeActivity(mContext);// 充值
                }
                break;
            case R.id.user_function: // 功能(设置等)
                // Settings entries open without a login check.
                intent = AppIntent.getSetItemActivity(mContext); // 其他设置
                break;
            case R.id.ll_my_score:
                if(MyApp.uid != null) {
                    intent = AppIntent.getMyScoreActivity(mContext);
                }else{
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_tab_redbag:
                if(MyApp.uid != null) {
                    intent = AppIntent.getMyRedPacketActivity(mContext);
                    // The red-packet screen receives Alert_Dialog set to the string 0.
                    intent.putExtra("Alert_Dialog", "0");
                }else{
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_tab_address:
                if(MyApp.uid != null) {
                    intent = AppIntent.getAddressManagerActivity(mContext);// 地址管理
                }else{
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_tab_search:
                if(MyApp.uid != null) {
                    intent = AppIntent.getIndianaRecordActivity(mContext);
                }else{
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_tab_prize:
                if(MyApp.uid != null) {
                    intent = AppIntent.getWinningRecordActivity(mContext);// 中奖记录
                }else{
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_tab_list:
                if(MyApp.uid != null) {
                    intent = AppIntent.getMyBaskListActivity(mContext);// 晒单
                }else{
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_tab_recharge:
                if(MyApp.uid != null) {
                    intent = AppIntent.getWinningRecordActivity(mContext);// 物流详情
                }else{
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_tab_expand:
                if(MyApp.uid != null){
                    intent = AppIntent.getGeneralizeActivity(mContext);// 我的推广  [我的好友]
                }else{
                    intent = AppIntent.getLoginActivity(mContext);
                }
                break;
            case R.id.user_tab_share:
                if (MyApp.uid != null) {
                    mLoadingDlg.show();
                    loadShareData();
                } else {
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.user_tab_setting:
                intent = AppIntent.getSetItemActivity(mContext); // 其他设置
                break;
            case R.id.layout_share:
                if (MyApp.uid != null) {
                    mLoadingDlg.show();
                    loadShareData();
                } else {
                    intent = AppIntent.getLoginActivity(mContext); // 登陆
                }
                break;
            case R.id.layout_settings:
                intent = AppIntent.getSetItemActivity(mContext); // 其他设置
                break;
        }
        if(intent != null)
            startActivity(intent);
    }

	/**
	 * Holds the last URL returned by loadInfor and is overwritten on each successful reply.
	 */
	private String infoUrl = "";

    // 通知
    private void loadInfor() {
        // No loading dialog is passed here. On code 200, data is a URL that opens in the inner web
        // screen titled 通知; otherwise the server's msg is shown as a toast.
        AsyncHttpClientUtil.getInstance(mContext).loadInfo(new DefaultAsyncCallback(mContext) {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject response = new JSONObject(t);
                    int code = response.getInt("code");
                    if (code == 200) {
						infoUrl = response.getString("data");
						Intent intent = AppIntent.getInnerWebActivity(mContext);
						intent.putExtra("KEY_TITLE", "通知");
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
     * Fetches the share content. Only on code 200 does it copy content, url, title and imgurl into
     * fields and call showShare, which reads those fields; other codes show nothing.
     */
    private void loadShareData(){
        AsyncHttpClientUtil.getInstance(mContext).loadGeneralizeShare(new DefaultAsyncCallbackShare(mContext, mLoadingDlg) {

            @Override
            public void onSuccess(String t) {
                // The parent callback receives the reply first, along with the loading dialog it
                // was given.
                super.onSuccess(t);
                System.out.println("------------推广分享："+t);
                try {
                    JSONObject json = new JSONObject(t);
                    int code = json.getInt("code");
                    if (code == 200) {
                        String data = json.getString("data");
                        Type typeOfT = new TypeToken<GeneralizeShareBean>(){}.getType();
                        GeneralizeShareBean temp = new Gson().fromJson(data,typeOfT);
						contents = temp.getContent();
						shareURL = temp.getUrl();
						title=temp.getTitle();
						imgurl = temp.getImgurl();
                        showShare();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
	/**
	 * Image for the share card, set together with the other share fields in loadShareData.
	 */
	private String imgurl;
	/**
	 * Builds a OnekeyShare menu from the four fields filled by loadShareData, so it must run after
	 * they are set. shareURL serves as the title link, link and site address, contents as both
	 * text and comment, and title as the site name.
	 */
	private void showShare() {
		// ShareSDK is initialised with this context each time, before the menu is built.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// Turns off client single sign-on when a platform asks for authorization.
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(title);

		// 标题链接
		oks.setTitleUrl(shareURL);

		// text是分享文本
		oks.setText(contents);

		// 分享链接
		oks.setUrl(shareURL);

		// 对这条分享的评论
		oks.setComment(contents);

		// 分享此内容的网站名称
		oks.setSite(title);

		// 分享此内容的网站地址
		oks.setSiteUrl(shareURL);
		// The share image is given as a URL, not as a local file.
		oks.setImageUrl(imgurl);

		// 启动分享菜单
		oks.show(mContext);
	}

}
