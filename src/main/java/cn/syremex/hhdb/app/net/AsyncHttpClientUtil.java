/*
 * Builds and sends every HTTP request the app makes to its mall server, all through one shared
 * loopj AsyncHttpClient. Callers get the object from getInstance and then call one method per
 * server action. Each method fixes the endpoint, packs its arguments into RequestParams under the
 * server's field names, often prints them to standard output, and hands the request and the
 * caller's callback to the client. It returns at once, and the response arrives later on the
 * callback. Many actions read MyApp.uid and MyApp.code at call time, so those statics have to be
 * set before account-bound calls are made. Cookies the server sets are kept in a persistent store
 * and sent with every later request.
 */
package cn.syremex.hhdb.app.net;

import android.content.Context;

import cn.syremex.hhdb.app.MyApp;
import cn.syremex.hhdb.app.dialog.LoadingDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * No method returns a value, so success and network failure alike reach only the handler passed
 * in.
 */
public class AsyncHttpClientUtil {

	/**
	 * Static, so one client with its thread pool and cookie store is shared by every instance and
	 * outlives any single screen that asked for it.
	 */
	private static AsyncHttpClient client;
	/**
	 * Cached singleton returned by getInstance; it is rebuilt only while it or the client is still
	 * null.
	 */
	private static AsyncHttpClientUtil instance;
	/**
	 * Context taken from the call that created the client; cancelRequests uses it to choose which
	 * requests to cancel, and later getInstance calls with other contexts do not replace it.
	 */
	private Context mContext;
	private LoadingDialog mLoadingDialog;

	/**
	 * Returns the shared instance and builds it on first use; the Context given matters only for
	 * that first build and is ignored afterwards.
	 */
	public static AsyncHttpClientUtil getInstance(Context c) {
		// Checking client as well means the instance and the client are built together; once both
		// exist, every call returns the same object.
		if (instance == null || client == null) {
			instance = new AsyncHttpClientUtil(c);
		}
		return instance;
	}

	/**
	 * Private, so instances come only from getInstance. The body does anything only when no client
	 * exists yet, so building an instance never replaces a live client or its cookies.
	 */
	private AsyncHttpClientUtil(Context c) {
		if (client == null) {
			client = new AsyncHttpClient();
			// Cookies from server responses are persisted through the Context, so a server session
			// survives app restarts and travels alongside the uid and code fields.
			PersistentCookieStore myCookieStore = new PersistentCookieStore(c);
			client.setCookieStore(myCookieStore);
			// Assigned in the same branch as the client, so the stored context always belongs to
			// the call that created the client.
			mContext=c;
		}
	}

	/**
	 * Cancels the requests the client has tied to the stored context; passing true allows requests
	 * already in flight to be interrupted, not only queued ones.
	 */
	public void cancelRequests() {
		client.cancelRequests(this.mContext, true);
	}

	/**
	 * 加载幻灯片列表
	 */
	public void loadAds(DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/slides";
		// The slides, column and notice feeds are the only calls sent as GET; every other method
		// uses POST, even when it has no parameters.
		client.get(url, handler);
	}

	/**
	 * 首页的分类列表
	 */
	public void loadCates(DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/xmdb_column";
		client.get(url, handler);
	}

	/**
	 * 自动滚动的文字
	 */
	public void loadMsg(DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/notice";
		client.get(url, handler);
	}

	/**
	 * 新品推荐
	 */
	public void LoadNewShopRecommend(DefaultAsyncCallbackShare handler) {
		String url = "http://www.mall.example/?/app/mobile/newproduct";
		// Posts with no RequestParams at all, so nothing reaches the server beyond the URL and the
		// stored cookies.
		client.post(url, handler);
	}

	/**
	 * 商品列表
	 */
	public void loadShopList(String Order, String p, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/glist";
		// Order and p are forwarded unchecked. p travels as a string here, whereas most other
		// listing methods take an int and convert it themselves.
		RequestParams par = new RequestParams();
		par.put("order", Order);
		par.put("p", p);
		// Prints the whole parameter map to standard output on every call; most methods below do
		// the same before posting, and this is the only trace of a request this class leaves.
		System.out.println("-------商品列表par ："+par);
		client.post(url, par, handler);
	}

	/**
	 * 靠谱问答表
	 */
	public void loadQuestion(DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/article";
		client.post(url, handler);
	}

	/**
	 * 商品详情 prizeId 可空 biaoshi可空
	 */
	public void loadShopDetails(String id, String prizeId, String qishu,
			String sid, String biaoshi, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/detail";
		RequestParams par = new RequestParams();
		// Only id is required. Each optional value below is added only when it is non-null, so the
		// server sees a missing field rather than an empty one.
		par.put("id", id);

		// prizeId goes out under the key yhid, the same key other methods use for the logged-in
		// user id.
		if (null != prizeId) {
			par.put("yhid", prizeId);
		}
		if (null != biaoshi) {
			par.put("biaoshi", biaoshi);
		}
		if (null != sid) {
			par.put("sid", sid);
		}
		if (null != qishu) {
			par.put("qishu", qishu);
		}
		// The login id is attached whenever one is set, so a guest's request simply has no
		// logonuid field.
		if (null != MyApp.uid) {
			par.put("logonuid", MyApp.uid);
		}
		System.out.println("----------商品详情par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 所有参与记录
	 */
	public void loadAllRecord(String shopid, int p, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/buyrecords";
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		// The int is converted with String.valueOf, so 0 or a negative value is sent unchanged; no
		// bounds are checked here.
		par.put("p", String.valueOf(p));
		System.out.println("-----------所有参与记录par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 往期揭晓
	 */
	public void loadBefore(String sid, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/agoshop";
		RequestParams par = new RequestParams();
		par.put("sid", sid);
		System.out.println("-----------往期揭晓par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 搜索词列表
	 */
	public void loadHotSearch(DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/search";
		client.post(url, handler);
	}

	/**
	 * 发现
	 */
	public void loadFind(DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/find";
		client.post(url, handler);
	}

	/**
	 * 晒单分享列表
	 */
	public void loadBaskList(int p, String sid, DefaultAsyncCallback handler) {
		// This method covers two endpoints: a non-null sid selects the per-item listing, and
		// otherwise the general list in url is used.
		String url = "http://www.mall.example/?/app/shaidan/shaidan";
		RequestParams par = new RequestParams();
		par.put("p", String.valueOf(p));
		// yhid is added only for logged-in users, and guests still get a request with just p.
		if (null != MyApp.uid) {
			par.put("yhid", MyApp.uid);
		}
		// sid is put into the same params before posting. For example, loadBaskList(2, "15", h)
		// made by a guest posts p=2 and sid=15 to the per-item endpoint.
		if (null != sid) {
			par.put("sid", sid);
			client.post("http://www.mall.example/?/app/shaidan/sp_shaidan", par, handler);
		} else {
			client.post(url, par, handler);
		}
		// Printed after the post is queued; the params are not changed after that, so the log
		// still shows the final fields, including sid when it was given.
		System.out.println("-----------晒单分享par ："+par);
	}

	/**
	 * 晒单详情
	 */
	public void loadBaskDetails(String id, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/shaidan/detail";
		RequestParams par = new RequestParams();
		par.put("sd_id", id);
		// The brace-less if guards only the next put, so anything added after it runs for guests
		// too.
		if (null != MyApp.uid)
			par.put("yhid", MyApp.uid);
		System.out.println("-----------晒单详情par ："+par);
		client.post(url, par, handler);
	}

	/**
	 * 晒单评论列表
	 */
	public void loadBaskComment(String sdId, int p,
			DefaultAsyncCallbackShare handler) {
		String url = "http://www.mall.example/?/app/shaidan/comment";
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("p", String.valueOf(p));
		System.out.println("-----------晒单评论列表par ："+par);
		client.post(url, par, handler);
	}

	/**
	 * 晒单添加评论
	 */
	public void loadBaskAddComment(String sdId, String content,
			DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/shaidan/addcomment";
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		// Unlike the read-only bask calls, adding a comment sends yhid and code with no null
		// check, so it relies on the caller having logged in first.
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("content", content);
		System.out.println("-----------晒单添加评论par ："+par);
		client.post(url, par, handler);
	}

	/**
	 * 晒单点赞
	 */
	public void loadBaskParise(String sdId, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/shaidan/dian_zan";
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("-----------晒单点赞par ："+par);
		client.post(url, par, handler);
	}

	/***************************************** 注册 *****************************************/

	/**
	 * 发送验证码
	 * 
	 * @param phone
	 *            电话
	 */
	public void SendSMS(String phone, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/user/sendCode";
		RequestParams par = new RequestParams();
		// Only the number is sent; the SMS code it triggers is what reg later takes as acode.
		par.put("mobile", phone);
		System.out.println("------------发送验证par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 注册
	 * 
	 * @param phone
	 *            电话 password 密码 name 昵称可空 acode 验证码 recommend 推荐人可空
	 */
	public void reg(String phone, String password, String name, String acode,
			String recommend, DefaultAsyncCallback handler) {
		// Registration, login and password change are the calls posted to an https URL; the others
		// use plain http.
		String url = "https://www.mall.example/?/app/user/addUser";
		RequestParams par = new RequestParams();
		// name and recommend must be non-null. An empty string means the field is left out, while
		// null throws NullPointerException from equals before any request is built.
		if (!name.equals(""))
			par.put("nickname", name);
		par.put("mobile", phone);
		par.put("password", password);
		par.put("code", acode);
		// When a recommender is given, it is sent under tid.
		if (!recommend.equals(""))
			par.put("tid", recommend);
		// the password is kept out of the log
		System.out.println("-----------注册par ：mobile="+phone);
		client.post(url, par, handler);
	}

	/**
	 * 普通登录 loginName 支付宝账号、电话号码 password 密码
	 */
	public void login(String loginName, String password,
			DefaultAsyncCallback handler) {
		String url = "https://www.mall.example/?/app/user/userLogin";
		RequestParams par = new RequestParams();
		// loginName goes out under the mobile key, whatever kind of account name it is.
		par.put("mobile", loginName);
		par.put("password", password);
		// the password is kept out of the log
		System.out.println("---------登陆par：mobile="+loginName);
		client.post(url, par, handler);
	}

	/**
	 * 登出
	 */
	public void logout(String uid, String code,
			DefaultAsyncCallback handler) {
		// Takes uid and code as arguments instead of reading MyApp, so the caller can clear its
		// stored session before or after this call without changing what is sent.
		String url = "http://www.mall.example/?/app/user/cook_end";
		RequestParams par = new RequestParams();
		par.put("yhid",uid);
		par.put("code", code);
		client.post(url, par, handler);
	}
	
	/**
	 * 发送验证码(找回密码）
	 */
	public void sendSMSfind(String phone,DefaultAsyncCallback handler){
		// Each step of the find-password flow below sends the phone number again; this class keeps
		// no state between the steps and does not enforce their order.
		String url ="http://www.mall.example/?/app/user/findpass";
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		System.out.println("-----------修改，检查号码par："+par);
		client.post(url, par, handler);
	}
	/**
	 * 发送验证码(找回密码）(====》修改密码)
	 */
	
	public void sendSMScode(String phone,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/user/send_code";
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		System.out.println("-----------修改，发验证码par："+par);
		client.post(url, par, handler);
	}
	/**
	 * 检测验证码（从找回密码到修改密码）
	 */
	public void CheckCode(String phone,String acode,DefaultAsyncCallback handler){
		String url="http://www.mall.example/?/app/user/_checkcode";
		RequestParams par =new RequestParams();
		par.put("mobile",phone);
		// Here the SMS code goes under yzm, whereas reg sends its SMS code under code.
		par.put("yzm", acode);
		System.out.println("---------------检测验证码par："+par);
		client.post(url, par,handler);
	}
	/**
	 * 修改密码
	 */
	public void fixPwd(String phone,String password,DefaultAsyncCallback handler){
		String url="https://www.mall.example/?/app/user/editpass";
		RequestParams par =new RequestParams();
		par.put("mobile",phone);
		// The new password is sent under pass, not under the password key that reg and login use.
		par.put("pass", password);
		// the password is kept out of the log
		System.out.println("-----------修改，修改密码par：mobile="+phone);
		client.post(url, par,handler);
	}
	/**
	 * 修改昵称
	 */
	public void modifyNickName(String nickname,DefaultAsyncCallback handler){
		String url="http://www.mall.example/?/app/home/nickname";
		RequestParams par =new RequestParams();
		par.put("yhid",MyApp.uid);
		par.put("code",MyApp.code);
		// The new nickname goes under username, while reg sends a nickname under nickname.
		par.put("username", nickname);
		client.post(url, par,handler);
	}
	/**
	 * 修改手机号码发送验证码
	 */
	public void ModifyPhoneNumSendCode(String phonenumber,DefaultAsyncCallback handler){
		String url="http://www.mall.example/?/app/home/phone";
		RequestParams par =new RequestParams();
		par.put("yhid",MyApp.uid);
		par.put("code",MyApp.code);
		// Sends the new number with the session pair; ModifyPhoneNum later posts the same number
		// together with the SMS code as yzm.
		par.put("mobile",phonenumber);
		System.out.println("-----------修改手机号码 发送验证码"+par);
		client.post(url, par,handler);
	}
	/**
	 * 修改手机号码
	 */
	public void ModifyPhoneNum(String phonenumber,String acode,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/editPhone";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("mobile", phonenumber);
		par.put("yzm", acode);
		System.out.println("-----------修改手机号码"+par);
		client.post(url,par, handler);
	}
	/**
	 * 我的晒单
	 */
	public void MyBaskList(int pgnm, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/home/myShaidan";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// pgnm is converted to a string, so 3 becomes "3", as in the other paged calls.
		par.put("p", String.valueOf(pgnm));
		client.post(url, par, handler);
	}
	
	/**
	 * 修改头像
	 * @param is 头像图片
	 */
	public void FixHeadImg(InputStream is, DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/editPhoto";
		RequestParams par =new RequestParams();
		par.put("yhid",MyApp.uid);
		par.put("code",MyApp.code);
		// The image stream goes into the params as it is. The asynchronous client reads it when
		// the request body is written, after this method returns, so the caller must leave it open
		// until then.
		par.put("img", is);
		System.out.println("----------修改头像："+par);
		client.post(url, par,handler);
	}
	/**
	 * 上传图片
	 * @param is 图片
	 */
	public void UpLoadImg(InputStream is, DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/uploadimg";
		RequestParams par =new RequestParams();
		// Sends no yhid or code; only the stored cookies go with the image.
		par.put("img", is);
		System.out.println("----------上传图片："+par);
		client.post(url, par,handler);
	}
	/**
	 * 手动添加收货地址
	 * (type 1 --添加,2 --修改,sheng省份,shi城市,xian区/县，shouhuoren 收货人,mobile 收货人电话号码,jiedao 地址,moren 是否是默认地址,id 修改地址的主键)
	 */
	
	public void SaveAddress(String Adname,String Adnumber,String Adaddress,String province,String city,String area,String isDefalAd,String type,String id,DefaultAsyncCallback handler){
		// Every argument is sent without a null check under the server's names: Adname as
		// shouhuoren, Adnumber as mobile, Adaddress as jiedao, province/city/area as
		// sheng/shi/xian, and isDefalAd as moren.
		String url ="http://www.mall.example/?/app/home/modification";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("sheng", province);
		par.put("shi", city);
		par.put("xian", area);
		par.put("shouhuoren",Adname);
		par.put("mobile", Adnumber);
		par.put("jiedao", Adaddress);
		par.put("moren", isDefalAd);
		par.put("type", type);
		// id is always sent, including for type "1", so callers that add an address still pass
		// some value for it.
		par.put("id", id);
		System.out.println("----------保存/修改 par:"+par);
		client.post(url, par, handler);
	}
	
	/**
	 * 参与记录
	 */
	public void IndianaList(String type,int pgnm,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/myBuyList";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// type is forwarded unchanged, and p is pgnm converted to a string.
		par.put("type", type);
		par.put("p", String.valueOf(pgnm));
		System.out.println("----------夺宝记录"+par);
		client.post(url, par, handler);
	}
	/**
	 * 搜索
	 */
	public void loadSearchList(String search,int pgnm,DefaultAsyncCallback handler){	
		// Uses the same endpoint as loadShopList; the two requests differ only in sending search
		// instead of order.
		String url="http://www.mall.example/?/app/mobile/glist";
		RequestParams par=new RequestParams();
		par.put("search",search);
		// Here the page is boxed with Integer.valueOf and put as an Object, whereas the sibling
		// calls put a String.
		par.put("p",Integer.valueOf(pgnm));
		client.post(url, par, handler);	
	}
	
	/**
	 * 分类搜索
	 */
	public void loadClassifyList(String cateid,int pgnm,String type,DefaultAsyncCallback handler){
		String url="http://www.mall.example/?/app/mobile/glist";
		RequestParams par=new RequestParams();
		par.put("cateid",cateid);
		par.put("p", String.valueOf(pgnm));
		// Printed before the type check, so the log never shows the yhid and code that type "3"
		// adds.
		System.out.println("----------分类列表par："+par);
		// Calling equals on the constant keeps a null type from throwing, and any value other than
		// "3" stays on the general list endpoint.
		if("3".equals(type)){
			par.put("yhid", MyApp.uid);
			par.put("code",MyApp.code);
			// For type "3" the request switches to the vipShop endpoint and carries the session
			// pair. For example, cateid "7" with pgnm 1 posts cateid, p=1, yhid and code there.
			url="http://www.mall.example/?/app/mobile/vipShop";
		}
		client.post(url, par, handler);
	}
	
	/**
	 * 我的
	 */
	public void LoadInfo(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/myhome";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("----------个人资料par"+par);
		client.post(url, par, handler);
	}
	/**
	 * loadClassify(分类页面)
	 */
	public void loadClassify(DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/mobile/category";
		client.post(url, handler);
	}
	/**
	 * 夺宝详情
	 */
	public void LoadIndanaDetailData(String shop_id,String user_id,String ta,DefaultAsyncCallback handler){
		String url="http://www.mall.example/?/app/mobile/buyDetail";
		RequestParams par = new RequestParams();
		par.put("shopid", shop_id);
		// ta must be non-null. "1" requests user_id's record; any other value uses MyApp.uid and
		// ignores user_id.
		if (ta.equals("1")) {
			par.put("yhid",user_id);
		}else {
			par.put("yhid",MyApp.uid);
		}
		System.out.println("-----------夺宝详情par"+par);
		client.post(url, par,handler);
	}
	/**
	 * 夺宝详情（参与的号码）/中奖信息
	 */
	public void LoadIndanaNumberData(String id,DefaultAsyncCallback handler){
		String url="http://www.mall.example/?/app/mobile/buynumber";
		RequestParams par =new RequestParams();
		par.put("id", id);
		System.out.println("-------夺宝号码par"+par);
		client.post(url, par,handler);
	}
	/**
	 * 中奖纪录
	 */
	public void LoadWinRecord(int p,DefaultAsyncCallback handler){
		// LoadWinRecordDetails posts to this same endpoint and sends id in place of p.
		String url ="http://www.mall.example/?/app/home/orderlist";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		System.out.println("-------中奖纪录par"+par);
		client.post(url, par,handler);
	}
	/**
	 * 中奖纪录详情
	 */
	public void LoadWinRecordDetails(String id,DefaultAsyncCallback handler){
		// Same endpoint as LoadWinRecord; sending id instead of p is the only thing that tells the
		// two requests apart.
		String url ="http://www.mall.example/?/app/home/orderlist";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		System.out.println("----++++中奖纪录详情par"+par);
		client.post(url, par,handler);
	}
	/**
	 * 升级
	 */
	public void LoadVersion(String version,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/version";
		RequestParams par =new RequestParams();
		par.put("version", version);
		// type is fixed to "1" on every call, and only version varies.
		par.put("type", "1");
		System.out.println("----------升级par："+par);
		client.post(url, par, handler);
	}
	/**
	 * 个人中心 (/app/mobile/getUserBuyList)
	 * 
	 * @param id
	 */
	public void LoadUserCenter(String id, String type, int pgnm, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/getUserBuyList";
		RequestParams par = new RequestParams();
		// Two user ids are sent: now_yhid is the viewer from MyApp and yhid is the user whose list
		// is requested, so viewing oneself sends the same value twice.
		par.put("now_yhid", MyApp.uid);
		par.put("yhid", id);
		par.put("type", type);
		par.put("p", String.valueOf(pgnm));
		System.out.println("----------个人中心par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 最新揭晓
	 */

	public void LoadNew(String p, String cateID, DefaultAsyncCallbackShare handler) {
		String url = "http://www.mall.example/?/app/mobile/lottery";
		RequestParams par = new RequestParams();
		// cateID is optional and left out when null; p is always sent as the string given.
		if (cateID != null) {
			par.put("cateid", cateID);
		}
		par.put("p", p);
		System.out.println("----------最新揭晓par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 猜你喜欢
	 */
	public void LoadGuess(DefaultAsyncCallbackShare handler) {
		String url = "http://www.mall.example/?/app/mobile/userlike";
		client.post(url, handler);
	}

	/**
	 * 外层购物车
	 */
	public void LoadCarList(String shopid,DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/cart/cartlist";
		RequestParams par = new RequestParams();
		// shopid is the only field, so this request carries no yhid or code.
		par.put("shopid", shopid);
		System.out.println("----------购物车清单页par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 通知
	 */
	public void loadInfo(DefaultAsyncCallback handler) {
		// Different from LoadInfo above, which differs only in capitalisation and posts the same
		// pair to another endpoint; pick between them by endpoint, not by name.
		String url = "http://www.mall.example/?/app/home/tongzhi";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url, par, handler);
	}

	/**
	 * 地址列表
	 */
	public void LoadAddress(String id, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/home/site";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// id is sent next to the session pair with no null check; DeleteAddress builds the same
		// three fields for its own endpoint.
		par.put("id", id);
		System.out.println("----------地址列表"+par);
		client.post(url, par, handler);
	}

	/**
	 * 删除地址
	 */
	public void DeleteAddress(String id, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/home/remove";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		System.out.println("----------删除地址"+par);
		client.post(url, par, handler);
	}

	/**
	 * 充值记录
	 */
	public void LoadRechargeRecord(int p, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/home/getUserRecharge";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		System.out.println("----------充值记录par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 我的红包
	 */
	public void LoadMyPacketInfo(String type, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/home/hongbao";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// The type argument is sent under the status key.
		par.put("status", type);
		System.out.println("-----我的红包"+par);
		client.post(url, par, handler);
	}

	/**
	 * 图文详情
	 */
	public void LoadContentDet(String id, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/content";
		RequestParams par = new RequestParams();
		// The method's id argument is the shop id and is sent under shopid.
		par.put("shopid", id);
		System.out.println("--------图文详情par:"+par);
		client.post(url, par, handler);
	}

	/**
	 * 别人的 个人中心 信息
	 */
	public void LoadUserCenterInfo(String id, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/userindex";
		RequestParams par = new RequestParams();
		// Sends the other user's id as yhid, and neither MyApp.uid nor the session code.
		par.put("yhid", id);
		System.out.println("---------------别人的个人中心par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 兑换积分
	 */
	public void LoadExchangScore(String score, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/home/getjifen";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// score is forwarded as an uninterpreted string, with no numeric check here.
		par.put("jifen", score);
		System.out.println("------------兑换积分par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 兑换红包
	 */
	public void LoadExchangeRedBeg(String exchangeNum,
			DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/home/gethongbao";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// exchangeNum goes under number next to the session pair, again without any check.
		par.put("number", exchangeNum);
		System.out.println("------------兑换红包par："+par);
		client.post(url, par, handler);
	}
	
	/**
	 * 我的兑换
	 */
	public void LoadMyExchangRecord(DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/record";
		RequestParams par= new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("++++++我的兑换par"+par);
		client.post(url, par,handler);
		
	}

	/**
	 * 关于
	 */
	public void loadAbout(DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/home/about";
		RequestParams par = new RequestParams();
		// Only yhid is sent, without code; a guest's null uid is not filtered out here, unlike in
		// loadBaskDetails.
		par.put("yhid", MyApp.uid);
		client.post(url, par, handler);
	}

	/**
	 * 计算详情
	 */
	public void LoadCount(String shopid, DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/calResult";
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		System.out.println("---------计算详情par："+par);
		client.post(url, par, handler);
	}

	/**
	 * 开奖地址
	 */
	public void loadOpenPirze(DefaultAsyncCallback handler) {
		String url = "http://www.mall.example/?/app/mobile/getURL";
		client.post(url, handler);
	}

	/**
	 * 推广分享
	 */
	public void loadGeneralizeShare(DefaultAsyncCallbackShare handler) {
		String url = "http://www.mall.example/?/app/home/share";
		RequestParams par = new RequestParams();
		// Posts yhid alone, unlike most account calls, which pair it with code.
		par.put("yhid", MyApp.uid);
		client.post(url, par, handler);
	}
	/**
	 * 确定收货地址
	 */
	public void UpLoadShouHuoInfo(String site_id,String record_id,DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/peisong";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// The arguments come in the order site then record, but the record id goes out as id and
		// the site id as siteid, so swapping the arguments sends the ids under the wrong keys.
		par.put("id",record_id);
		par.put("siteid",site_id);
		System.out.println("++++++确定地址par"+par);
		client.post(url,par,handler);
	}
	/**
	 * 完成订单
	 */
	public void LoadAccomplishOrder(String record_id,DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/accomplish";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id",record_id);
		client.post(url, par, handler);
	}
	/**
	 * 添加晒单
	 */
	public void SubmitShareBask(String id,String imgPath,String shopID,String title,String content,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/singleinsert";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// imgPath is sent as the text field fileurl_tmp, not as file data, so this call uploads no
		// image bytes itself.
		par.put("fileurl_tmp", imgPath);
		par.put("shopid", shopID);
		par.put("title",title);
		par.put("content",content);
		par.put("id",id);
		System.out.println("++++++添加晒单par"+par);
		client.post(url, par,handler);
	}
	
	
	/**
	 * 购物清单结算
	 */
	public void LoadCarJiesuan(String shopinfo,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/cart/pay";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// shopinfo is a string built by the caller and sent as cart; this class neither parses nor
		// checks it.
		par.put("cart", shopinfo);
		System.out.println("----------购物清单结算par："+par);
		client.post(url, par,handler);
	}
	
	/**
	 * 结算支付 提交
	 */
	public void loadOrderSubmit(String shopinfo,String hongbaoID,String payID,String moneyID,DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/cart/paysubmit";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("cart", shopinfo);
		// The keys are abbreviations: hongbaoID is sent as hid, payID as pid and moneyID as mid,
		// and loadCallBack reuses the same three keys.
		par.put("hid", hongbaoID);
		par.put("pid", payID);
		par.put("mid", moneyID);
		System.out.println("----------结算支付提交par："+par);
		client.post(url, par,handler);
	}
	
	/**
	 * 订单提交回调
	 */
	public void loadCallBack(String ordernumber,int status,String shopid,String hongbaoID,String payID,String moneyID,DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/cart/qiantai";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("ordernumber",ordernumber);
		// status is an int converted to decimal text, so 1 becomes "1".
		par.put("status", String.valueOf(status));
		// The shopid argument is sent under id, not shopid.
		par.put("id", shopid);
		par.put("hid", hongbaoID);
		par.put("pid", payID);
		par.put("mid", moneyID);
		System.out.println("----------订单提交回调par："+par);
		client.post(url,par,handler);
	}

	/**
	 * 充值支付列表
	 */
	public void loadRechargePayList(DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/userrecharge";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("-----------充值支付列表par ："+par);
		client.post(url, par, handler);
	}
	
	/**
	 * 充值提示
	 */
	public void loadRechargePayListTishi(DefaultAsyncCallbackShare handler){
		String url = "http://www.mall.example/?/app/mobile/recharge";
		// Posts an empty RequestParams; the log line uses the same label as loadRechargePayList,
		// so the two can only be told apart by the empty map.
		RequestParams par = new RequestParams();
		System.out.println("-----------充值支付列表par ："+par);
		client.post(url, par, handler);
	}
	
	/**
	 * 充值提交
	 */
	public void loadRechargeSubmit(String money,String zhifu,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/addmoney";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("money", money);
		// money and zhifu are forwarded as strings with no check, next to the session pair.
		par.put("zhifu", zhifu);
		System.out.println("----------充值提交par："+par);
		client.post(url, par,handler);
	}
	
	
	/**
	 * 充值提交回调
	 */
	public void loadRechargeCallBack(String ordernumber,int status,DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/appcalback";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// The order number goes under order here, while loadCallBack sends it as ordernumber.
		par.put("order",ordernumber);
		par.put("status",String.valueOf(status));
		System.out.println("----------充值提交回调par："+par);
		client.post(url,par,handler);
	}

	/**
	 * 兑换积分字样
	 */
	public void LoadScoreValue(DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/duihuan";
		// Same endpoint as LoadNewExchangScore, which adds the session pair; this variant posts no
		// fields.
		client.post(url, handler);
	}
	/**
	 * 我的收益（分享）
	 */
	public void loadMyIncome(DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/shareList";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url, par, handler);
	}
	
	/**
	 * 第三方登陆
	 */
	
	public void ThirdLogin(String openid,String uid,String nickname,String profileImage,int loginType,DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/user/callback";
		RequestParams par = new RequestParams();
		par.put("openid", openid);
		par.put("uid", uid);
		par.put("nickname", nickname);
		par.put("profileImage", profileImage);
		// loginType is converted to a string like the page numbers, and uid here is the caller's
		// argument, not MyApp.uid.
		par.put("loginType", String.valueOf(loginType));
		System.out.println("---------第三方登录par："+par);
		client.post(url,par,handler);
	}
	
	/**
	 * 每日签到
	 */
	public void LoadSignOnInfo(DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/dj_qiandao";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url, par, handler);
	}
	
	/**
	 * 签到提示
	 */
	public void LoadSignOnVlaue(DefaultAsyncCallbackShare handler){
		String url = "http://www.mall.example/?/app/home/tishi";
		RequestParams par=new RequestParams();
		// type is fixed to "1" and no user fields are sent, unlike LoadSignOn, where the caller
		// chooses type.
		par.put("type", "1");
		client.post(url, par,handler);
	}
	
	/**
	 * 确定签到
	 */
	
	public void LoadSignOn(String type,DefaultAsyncCallback handler){
		String url="http://www.mall.example/?/app/home/qiandao";
		RequestParams par= new RequestParams();
		par.put("yhid",MyApp.uid);
		par.put("code", MyApp.code);
		par.put("type", type);
		System.out.println("每日签到par："+par);
		client.post(url,par,handler);
	}
	
	/**
	 * 是否领取新手红包
	 */
	public void loadNewBag(DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/new_bag";
		RequestParams par =new RequestParams();
		par.put("yhid",MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url,par,handler);
	}
	/**
	 * 检查分享是否成功
	 */
	public void loadShareSuccess(String status,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/addTuiGuang";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		// Posts yhid and the status string without code.
		par.put("status", status);
		System.out.println("分享是否成功par："+par);
		client.post(url, par, handler);
	}
	/**
	 * 招募有礼
	 */
	public void loadRecruit(DefaultAsyncCallback handler){
		// The recruit calls below all post the session pair, and only loadRecruitRecord adds a
		// page.
		String url ="http://www.mall.example/?/app/mobile/zhaomu";
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url, par, handler);
	}
	/**
	 * 招募有礼规则信息
	 */
	public void loadRecruitRuleMessage(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/mobile/td_article";
		RequestParams par= new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url, par, handler);
	}
	/**
	 * 招募有礼 规则
	 */
	public void loadRecruitRule(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/mobile/zhaorule";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url, par, handler);
	}
	/**
	 * 招募有礼记录
	 */
	public void loadRecruitRecord(int p,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/mobile/tdrecord";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// p is converted with String.valueOf, so 1 becomes "1", with no bounds check.
		par.put("p",String.valueOf(p));
		client.post(url, par, handler);
	}
	/**
	 * 招募有礼排名
	 */
	public void loadRecruitRanking(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/mobile/tdlist";
		RequestParams par = new RequestParams();
		par.put("yhid",MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url,par, handler);
	}
	/**
	 * 领取新手红包
	 */
	public void loadGetHongbao(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/get_hongbao";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(url,par,handler);
	}
	/**
	 * 设置
	 */
	public void loadSetInfo(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/setup";
		client.post(url, handler);
	}
	/**
	 * 意见反馈
	 */
	public void loadFeedBack(String type,String mobile,String content,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/feedback";
		RequestParams par =new RequestParams();
		// Feedback sends no session fields; the contact number is whatever the caller passes as
		// mobile.
		par.put("type", type);
		par.put("mobile",mobile);
		par.put("content",content);
		System.out.println("---------意见反馈par："+par);
		client.post(url,par,handler);
	}
	/**
	 * 服务条款
	 */
	public void loadServiceContract(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/service";
		client.post(url,handler);
	}
	/**
	 * 心愿清单
	 */
	public void loadWishList(int p,DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/wish";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		System.out.println("---------心愿清单par："+par);
		client.post(url, par,handler);
	}
	/**
	 * 增加心愿
	 */
	public void loadAddWish(String title,String content,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/addwish";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("title", title);
		par.put("content",content);
		System.out.println("---------添加心愿par："+par);
		client.post(url, par,handler);
	}
	/**
	 * 计算详情提示信息
	 */
	public void loadComputeDetailTishi(DefaultAsyncCallbackShare handler){
		// Posts an empty parameter map to the mobile tishi endpoint, which is separate from the
		// home one that LoadSignOnVlaue uses.
		String url ="http://www.mall.example/?/app/mobile/tishi";
		RequestParams par =new RequestParams();
		System.out.println("-----------计算详情提示par ："+par);
		client.post(url, par, handler);
	}
	
	/**
	 * 商品详情分享
	 */
	public void loadShare(String sid,DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/detaile_share";
		RequestParams par =new RequestParams();
		// Sends yhid and sid but no code.
		par.put("yhid", MyApp.uid);
		par.put("sid", sid);
		System.out.println("---------商品详情分享par："+par);
		client.post(url, par,handler);
	}
	
	/**
	 * 认证
	 */
	public void loadAttestation(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/attestation";
		client.post(url, handler);
	}
	/**
	 * 帮助中心
	 */
	public void loadHelp(DefaultAsyncCallback handler){
		String url = "http://www.mall.example/?/app/home/help";
		client.post(url, handler);
	}
	
	/**
	 * 商务合作
	 */
	public void loadBusiness(DefaultAsyncCallback handler){
		String url ="http://www.mall.example/?/app/home/business";
		client.post(url, handler);
	}
	
	/**
	 * 新兑换积分
	 */
	public void LoadNewExchangScore(DefaultAsyncCallback handler){
		// Same endpoint as LoadScoreValue, but this variant sends yhid and code.
		String url = "http://www.mall.example/?/app/home/duihuan";
		RequestParams par =new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("------------新兑换积分par："+par);
		client.post(url, par, handler);
	}
}
