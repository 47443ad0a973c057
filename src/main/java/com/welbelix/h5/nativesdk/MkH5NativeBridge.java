/*
 * Receives calls from the H5 page's JavaScript and hands them to the channel SDK picked when the
 * bridge is built. Each interface method logs its name and then posts a runnable to the host
 * activity's UI thread, passing this bridge and the page's raw string argument. getChannelConfig
 * is the exception: it calls the channel directly on the calling thread. Every call catches and
 * logs its exceptions, so none reaches the JavaScript caller.
 */
package com.welbelix.h5.nativesdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.welbelix.h5.nativesdk.base.AbstractChannelSdk;
import com.welbelix.h5.nativesdk.inf.IMkH5Bridge;
import com.welbelix.h5.nativesdk.manager.H5ChannelManager;
import com.welbelix.h5.nativesdk.util.H5Logger;
import com.tencent.smtt.sdk.WebView;

/**
 * <b>功能描述:</b><br>
 * 实现js调用SDK接口的统一入口，
 * 所有js调用的接口均走这里，然后分发给各渠道实现类 <br/>
 */
public class MkH5NativeBridge implements IMkH5Bridge {

	/** js接口 版本号 */
	private final String sdkVersion = "3.0.4";

	/**
	 * Target for every runOnUiThread call. A null activity only logs a warning at construction.
	 * Later calls then throw NullPointerException, which each method's catch block logs.
	 */
	Activity hostActivity;

	/**
	 * Read once from the manager singleton in the constructor, so this bridge keeps whatever
	 * channel the manager returned at that moment.
	 */
	AbstractChannelSdk channelBridge;

	/**
	 * 传入当前activity和H5加载的webview
	 *
	 * @param context
	 * @param web
	 */
	public MkH5NativeBridge(Activity context, WebView web) {
		if (context == null) {
			H5Logger.warn("h5Bridge, activity is null");
		}

		hostActivity = context;
		channelBridge = H5ChannelManager.getInstance().getChannelSdk();
	}

	public String getVersion() {
		return sdkVersion;
	}

	@Override
	@JavascriptInterface
	public void showInit(String data) {
		H5Logger.info("showInit");

		try {
			// JavaScript interface calls arrive off the main thread, so the work is posted to the
			// UI thread, where channel SDK views must be created.
			hostActivity.runOnUiThread(new ShowInitRunnable(this, data));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	@JavascriptInterface
	public void showLoginView() {
		H5Logger.info("showLoginView");

		try {
			hostActivity.runOnUiThread(new ShowLoginRunnable(this));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	@JavascriptInterface
	public void showIapView(String jsonStr) {
		H5Logger.info("showIapView");
		// Logs the full order JSON at debug level. The info line above carries only the method
		// name.
		H5Logger.debug("showIapView, jsonStr=" + jsonStr);

		try {
			hostActivity.runOnUiThread(new ShowIapRunnable(this, jsonStr));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	@JavascriptInterface
	public void submitRoleData(final String data) {
		H5Logger.info("submitRoleData");

		try {
			hostActivity.runOnUiThread(new SubmitRoleDataRunnable(this, data));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	@JavascriptInterface
	public void logout() {
		H5Logger.info("logout");

		try {
			hostActivity.runOnUiThread(new LogoutRunnable(this));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	@JavascriptInterface
	public void hasChannelCenter() {
		H5Logger.info("hasChannelCenter");

		try {
			hostActivity.runOnUiThread(new HasChannelCenterRunnable(this));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	@JavascriptInterface
	public void openChannelCenter() {
		H5Logger.info("openChannelCenter");

		try {
			hostActivity.runOnUiThread(new OpenChannelCenterRunnable(this));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	@JavascriptInterface
	public void extendMethod(String jsonStr) {
		H5Logger.info("extendMethod");

		try {
			hostActivity.runOnUiThread(new ExtendMethodRunnable(this, jsonStr));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Not posted to the UI thread. The channel's getChannelConfig runs on the JavaScript bridge
	 * thread that made the call.
	 */
	@JavascriptInterface
	public void getChannelConfig(String param) {
		H5Logger.info("getChannelConfig");

		try {
			channelBridge.getChannelConfig(param);
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}
}
