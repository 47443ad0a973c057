/*
 * Hosts the H5 game in a Tencent X5 web view. onCreate inflates the layout by resource name, reads
 * the game URL from the config and configures the web view. It then registers an H5ChannelSdk with
 * H5ChannelManager and starts its init with an H5InitCallback, which loads the URL on success. The
 * fields webView, gameUrl and activity are shared with that callback. Lifecycle events are
 * forwarded to the web view, and Back goes through the channel SDK's exit flow.
 */
package com.welbelix.h5.nativesdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welbelix.h5.nativesdk.MkH5NativeBridge;
import com.welbelix.h5.nativesdk.base.AbstractChannelSdk;
import com.welbelix.h5.nativesdk.base.BaseActivity;
import com.welbelix.h5.nativesdk.channel.sdk.H5ChannelSdk;
import com.welbelix.h5.nativesdk.manager.H5ChannelManager;
import com.welbelix.h5.nativesdk.manager.ConfigManager;
import com.welbelix.h5.nativesdk.util.H5Logger;
import com.welbelix.h5.nativesdk.util.H5Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebCommonActivity extends BaseActivity {
	/**
	 * Package-visible so H5InitCallback can load the game URL into it.
	 */
	WebView webView;
	LinearLayout progressLayout, contentLayout;
	ProgressBar progressBar;
	// 游戏地址 
	String gameUrl;
	
	private View contentView;
	/**
	 * Built during field initialization and attached to the web view at the end of onCreate.
	 */
	private WebChromeClient chromeClient = new WebCommonChromeClient(this);
	private WebViewClient webViewClient = new WebCommonViewClient(this);
	
	/**
	 * Assigned in onCreate; the init callback uses it when it shows an error.
	 */
	Activity activity = null;
	int loadState=0;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WebCommonActivity.this.activity = this;
		// 加载显示的视图布局
		contentView = getLayoutInflater().inflate(getConfig().getLayoutId("mk_act_wabcommon_layout"), null);
		setContentView(contentView);
		
		// The config must be initialized before getString can read the game URL from it.
		ConfigManager.getInstance().init(this);
		gameUrl = ConfigManager.getInstance().getString("mk_h5_game_url");
		// An empty URL only shows a warning here; onCreate continues, and the init callback later
		// logs the empty URL instead of loading it.
		if(TextUtils.isEmpty(gameUrl)){
			H5Utils.showMessage(WebCommonActivity.this.activity, "h5GameUrl为空，请检查config文件中是否配置游戏加载地址！！！");
		}
		
		Window window = getWindow();
		window.setFormat(android.graphics.PixelFormat.TRANSLUCENT);
		
		// 声明WebView
		webView = (WebView) contentView.findViewById(getConfig().getId("webcommon_content_wv"));
		progressLayout = (LinearLayout) contentView.findViewById(getConfig().getId("webcommon_pro_ly"));
		contentLayout = (LinearLayout) contentView.findViewById(getConfig().getId("webcommon_content_ly"));
		progressBar = (ProgressBar) contentView.findViewById(getConfig().getId("webcommon_pro_pb"));
		
		// Chooses the loading background by orientation; for example, landscape gives
		// mk_default_loading_bg_l.
		String loadingBackground = H5Utils.isLandscape(WebCommonActivity.this.activity) ? "mk_default_loading_bg_l": "mk_default_loading_bg_p";
		progressLayout.setBackgroundResource(getConfig().getDrawableId(loadingBackground));
		
		WebSettings webSettings = this.webView.getSettings();
		this.webView.setVerticalScrollBarEnabled(false);
		webSettings.setSupportZoom(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setBuiltInZoomControls(false);

		// The app-private "cache" directory becomes the app cache path set below.
		final String	cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webSettings.setAllowFileAccess(true);
		
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Replaces the whole user agent string instead of appending to the default.
		webSettings.setUserAgentString("platform/mk_h5native_android");
		
		// Images load automatically on KitKat and later; on older versions automatic image loading
		// is turned off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			this.webView.getSettings().setLoadsImagesAutomatically(false);
		}
		// From API 17, media may play without a user gesture.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webSettings.setMediaPlaybackRequiresUserGesture(false);
		}
		
		// 初始化H5渠道sdk
		Activity activity = this.activity;
		WebView webView = this.webView;
		H5InitCallback initCallback = new H5InitCallback(this);
		
		// The config is initialized a second time here, and this time its boolean result is
		// checked.
		if(!ConfigManager.getInstance().init(activity)){
			H5Utils.showMessage(activity, "初始化config文件失败，请检查文件是否存在或者JSON格式是否正确!!!");
		}
		
		// 创建渠道SDK产品对象
		H5ChannelSdk baseChannelSdk = new H5ChannelSdk(activity, webView);
		H5ChannelManager.getInstance().setChannelSdk(baseChannelSdk);
		
		// create activity
        if(H5ChannelManager.getInstance().getChannelSdk() != null){
        	H5ChannelManager.getInstance().getChannelSdk().onCreate(this, savedInstanceState);
		}
        	        
		// 初始化
		baseChannelSdk.init(initCallback);
		
		// 注入js接口，h5 -> 安卓 通信桥梁
		this.webView.addJavascriptInterface(new MkH5NativeBridge(this.activity, this.webView), "MkH5NativeBridge");
		// 设置WebChromeClient类
		this.webView.setWebChromeClient(chromeClient);
		// 设置WebViewClient类
		this.webView.setWebViewClient(webViewClient);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The web view is paused and resumed along with the activity.
		if(webView != null) {
			webView.onResume();
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		if(webView != null) {
			webView.onPause();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(webView != null) {
			// Destroys the web view along with the activity.
			webView.destroy();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event is handled here; repeats from a held key (repeat count above
		// zero) go to the default handler.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			try {
				AbstractChannelSdk channelSdk = H5ChannelManager.getInstance().getChannelSdk();
				// The channel exit flow is used only when an SDK is registered and a game URL was
				// configured; otherwise the game exits directly.
				if(channelSdk != null && !TextUtils.isEmpty(gameUrl)){
					channelSdk.exit(WebCommonActivity.this.activity);
				} else {
					H5Utils.exitGame(WebCommonActivity.this.activity);
				}
			} catch (Exception e) {
				// Any exception in the exit flow still exits the game, and the exception is logged
				// afterwards.
				H5Utils.exitGame(WebCommonActivity.this.activity);
				H5Logger.error("WebCommonActivity, onFinish Exception:");
				H5Logger.exception(e.getMessage(), e);
			}
			
			// Consumes Back so that the default handler does not finish the activity.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
