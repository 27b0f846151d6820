/*
 * Acts as the common parent for the app's screens, adding shared setup, progress dialogs, lazily
 * built helpers and input checks. onCreate registers the activity with ActivitysManager, builds
 * the Gson instance, loads two static share URLs from resources and prepares the header dialog.
 * Every getJsonHttpService overload ends in one method that wraps the application's HTTP service
 * with a progress handler. The static showShare and zdPic read those static URLs, which stay empty
 * until some BaseActivity has run onCreate.
 */
package com.example.zdxy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.example.zdxy.util.ActivitysManager;
import com.example.zdxy.util.SharedPreferencesUtil;
import com.example.zdxy.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.umeng.update.UmengUpdateAgent;
import com.garrito.mobile.android.http.HttpServiceProgressWrapper;
import com.garrito.mobile.android.http.JsonHttpService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends com.garrito.mobile.BaseActivity {
	private ProgressDialog defaultDialog;
	private ProgressDialog mypDialog;
	private SharedPreferencesUtil util;
	private AsyncHttpClient client;
	private Bundle bundle;
	private Gson gson;
	private static String zdsharePath = "";
	private static String zdshare = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The requestWindowFeature call has to come before this call and before any
		// setContentView, because Android rejects feature requests once content exists.
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		// Each instance is added here and removed again in finish and onDestroy, so the manager
		// holds it from creation until it closes.
		ActivitysManager.getInstance().addActivity(this);
		gson = new GsonBuilder().create();
		//初始化 ShareSDK
		 ShareSDK.initSDK(this);
		// 分享图片所在地址
		zdsharePath = getResources().getString(R.string.http_service_base);
		// 分享链接
		zdshare = getResources().getString(R.string.SHARE_INTERNET);
		// The header dialog is built once per activity, and openHeaderProgress and
		// closeHeaderProgress rely on it, so neither may run before onCreate.
		createDialog();
	}

	/**
	 * 根据进度条创建基础的JsonHttpService
	 */
	public JsonHttpService getJsonHttpService(
			HttpServiceProgressWrapper.ProgressHandler headerProgressCallback) { // 创建一个带进度条的JsonHttpService
		// Each call creates a new wrapper around the application-wide HTTP service, so the
		// returned services have their own progress callbacks but share one underlying service.
		ZDBApplication app = (ZDBApplication) getApplication();
		HttpServiceProgressWrapper wrapper = new HttpServiceProgressWrapper(
				headerProgressCallback, app.getHttpService());
		return app.createJsonHttpService(wrapper);
	}

	/**
	 * 创建一个使用ProgressDialog作为进度条的JsonHttpService
	 */
	public JsonHttpService getJsonHttpService(ProgressDialog dialog) {
		// Adapts the dialog into a ProgressHandler and delegates to the overload above; the
		// ProgressBar overload works the same way.
		HttpServiceProgressWrapper.ProgressDialogHandler handler = new HttpServiceProgressWrapper.ProgressDialogHandler(dialog);
		return getJsonHttpService(handler);
	}

	/**
	 * 创建一个使用ProgressBar作为进度条的JsonHttpService
	 */
	public JsonHttpService getJsonHttpService(ProgressBar progressBar) {
		HttpServiceProgressWrapper.ProgressBarHandler handler = new HttpServiceProgressWrapper.ProgressBarHandler(progressBar);
		return getJsonHttpService(handler);
	}

	/**
	 * The dialog is not cancelable with back, so only closeHeaderProgress removes it once
	 * openHeaderProgress has shown it.
	 */
	public void createDialog() {
		mypDialog = new ProgressDialog(this);

		// 设置进度条风格，风格为圆形，旋转的
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		mypDialog
				.setTitle(getResources().getString(R.string.zdxy));
		mypDialog.setMessage(getResources().getString(R.string.loading));
		mypDialog.setIcon(R.drawable.ic_launcher_3);
		// 设置ProgressDialog 的进度条是否不明确
		mypDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		mypDialog.setCancelable(false);
	}

	public ProgressDialog getProgressDiaglog() {
		return mypDialog;
	}

	/**
	 * 关闭头部进度条
	 */
	public void closeHeaderProgress() {
		// Uses cancel instead of dismiss, so any cancel listener set on the dialog also fires.
		mypDialog.cancel();
	}

	/**
	 * 开启头部进度条
	 */
	public void openHeaderProgress() {
		mypDialog.show();
	}

	public SharedPreferencesUtil getSharedPreferencesUtil() {
		// Built on first use and then reused for the life of the activity.
		if (util == null) {
			util = new SharedPreferencesUtil(this);
		}
		return util;
	}

	public AsyncHttpClient getHttpClient() {
		if (client == null) {
			client = new AsyncHttpClient();
			// The timeout is 30000 ms, that is 30 s, and is set here directly rather than taken
			// from AppConstant.TIME_OUT.
			client.setTimeout(30000);
		}
		return client;
	}

	// 触摸屏幕时收起软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Every touch hides the soft keyboard and clears focus before the event is passed on. The
		// focus check avoids reading a window token when no view has focus.
		if (imm.isActive() && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(
					this.getCurrentFocus().getWindowToken(), 0);
			getCurrentFocus().clearFocus();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 显示提示信息
	 */
	protected void showProgress() {
		// Returns early while a dialog is showing, so repeated calls do not stack dialogs.
		// Otherwise a fresh dialog replaces the old reference.
		if (defaultDialog != null && defaultDialog.isShowing()) {
			return;
		}
		defaultDialog = new ProgressDialog(this);
		defaultDialog.setMessage(getResources().getString(R.string.waiting));
		defaultDialog.show();
		defaultDialog.setCanceledOnTouchOutside(false);
		defaultDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back closes the dialog and consumes the key so it does not reach the activity;
				// other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * 关闭提示信息
	 */
	protected void hideProgress() {
		// Does nothing when no dialog was ever created or the dialog is already closed.
		if (defaultDialog != null && defaultDialog.isShowing()) {
			defaultDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 极光推送
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 极光推送
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivitysManager.getInstance().removeActivity(this);
	}

	@Override
	public void finish() {
		ActivitysManager.getInstance().removeActivity(this);
		super.finish();
	}

	public Bundle getMetaDataBundle() {
		// Read once from the package manager and cached. If the lookup returns null, it is tried
		// again on the next call.
		if (bundle == null) {
			bundle = Utils.getActivityMetaDataBundle(this.getPackageManager(),
					this.getComponentName());

		}
		return bundle;
	}

	/**
	 * 得到配置的String值
	 */
	public String getMetaDataString(String key, String defValue) {
		// Returns defValue when the bundle is null or lacks the key. For example,
		// getMetaDataString("x", "d") gives "d" when no "x" is declared. The other typed getters
		// below follow the same rule.
		return getMetaDataBundle() == null
				|| !getMetaDataBundle().containsKey(key) ? defValue : (getMetaDataBundle()
				.getString(key));
	}

	/**
	 * 得到配置的Int值
	 */
	public int getMetaDataInt(String key, int defValue) {
		return getMetaDataBundle() == null
				|| !getMetaDataBundle().containsKey(key) ? defValue : (getMetaDataBundle()
				.getInt(key));
	}

	/**
	 * 得到配置的Long值
	 */
	public long getMetaDataLong(String key, long defValue) {
		// Reads the entry with getInt and widens the result to long.
		return getMetaDataBundle() == null
				|| !getMetaDataBundle().containsKey(key) ? defValue : (getMetaDataBundle()
				.getInt(key));
	}

	/**
	 * 得到配置的Boolean值
	 */
	public boolean getMetaDataBoolean(String key, boolean defValue) {
		return getMetaDataBundle() == null
				|| !getMetaDataBundle().containsKey(key) ? defValue : (getMetaDataBundle()
				.getBoolean(key));
	}

	/**
	 * 得到配置的Float值
	 */
	public float getMetaDataFloat(String key, float defValue) {
		return getMetaDataBundle() == null
				|| !getMetaDataBundle().containsKey(key) ? defValue : (getMetaDataBundle()
				.getFloat(key));
	}

	public Gson getGson() {
		return gson;
	}

	public void setGson(Gson gson) {
		this.gson = gson;
	}
	
	/**
	 * A false showContentEdit makes the share silent, skipping the edit page. A null platform
	 * leaves the platform unset.
	 */
	public static void showShare(Context context, String platform, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
         // 是否显示分享编辑页面
        oks.setSilent(!showContentEdit);
        // 指定分享平台
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //设置分享风格样式为经典样式
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        //设置编辑页面为dialog 模式
        oks.setDialogMode();
        // 在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize(); 
        // title标题
        oks.setTitle("职达校园");
        // titleUrl是标题的网络链接
		 oks.setTitleUrl(zdshare);
        // text是分享文本
        oks.setText("职达校园专注校园兼职市场，旨在利用移动互联网平台，通过规范兼职市场，解决临时用工需求，让大学生没有难找的工作，让企业没有难招的人才！");
        // 设置分享图片
        oks.setImageUrl(zdPic());
        // 分享链接
        oks.setUrl(zdshare);
        // comment是我对这条分享的评论
        oks.setComment("工作兼职神器");
        // site是分享此内容的网站名称
        oks.setSite("职达校园");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(zdshare);
        oks.setVenueName("职达校园");
        oks.setVenueDescription("职达校园专注校园兼职市场，旨在利用移动互联网平台，通过规范兼职市场，解决临时用工需求，让大学生没有难找的工作，让企业没有难招的人才！");
        oks.setShareFromQQAuthSupport(false);

        // 启动分享GUI
		oks.show(context);
   }
	
	
	public static String zdPic()
	{
		// The file name is appended with no separator, so the resource value must end with one.
		// Before any onCreate has run, this returns just "zdxy.png".
		return zdsharePath	+"zdxy.png";
	}
	
	/** 验证电话号码格式    */
	public boolean isMobileNO(String mobiles) {

		 // matches() requires the whole string to fit one of these forms: 11 digits (e.g.
		 // "13800000000"); 7–8 digits; or a 3–4 digit area code, a hyphen and 7–8 digits,
		 // optionally followed by a hyphen and a 1–4 digit extension (e.g. "010-12345678-12").
		 String tel ="((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";

		 Pattern p = Pattern.compile(tel);

		 Matcher m = p.matcher(mobiles);

		return m.matches();
		}
	
	
	public boolean isMobileNOt(String mobiles)
	{
		// Accepts exactly six ASCII letters or digits: "a1B2c3" passes, while "a1B2c" and
		// "a1B2c3!" fail.
		String regex="[A-Za-z0-9]{6}";
		Pattern p= Pattern.compile(regex);		
		Matcher m=p.matcher(mobiles);		
		return m.matches();
	}
	
	/*判断是不是数字*/
	public boolean isNumeric(String str){
		   // The star allows zero digits, so an empty string counts as numeric, while "12a" does
		   // not.
		   Pattern pattern = Pattern.compile("[0-9]*");
		   Matcher isNum = pattern.matcher(str);
		   if( isNum.matches() ){
		    return true; 
		   } else {
		    return false; 
		   }
		}
}
