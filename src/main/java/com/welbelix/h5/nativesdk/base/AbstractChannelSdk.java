/*
 * Base class for channel SDK adapters that records the channel's init result and reports results
 * back to the H5 page. notifyInitResult stores the init outcome in stateMap and tells the
 * registered request callback. showInit and the on*Result methods turn a result into a JSON
 * argument and call a named global JS function through a "javascript:" URL. That URL is loaded on
 * the UI thread via JsCallTask. The activity and webView fields must be assigned before results
 * arrive; most lifecycle hooks only log, while onCreate starts the channel init logic.
 */
package com.welbelix.h5.nativesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.h5.nativesdk.manager.ConfigManager;
import com.welbelix.h5.nativesdk.manager.H5ChannelManager;
import com.welbelix.h5.nativesdk.util.H5Logger;
import com.welbelix.h5.nativesdk.util.H5Utils;
import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;
import com.welbelix.h5.nativesdk.entity.H5LoginAccount;
import com.welbelix.h5.nativesdk.inf.IH5RequestCallback;
import com.welbelix.h5.nativesdk.inf.IMkH5ChannelSDK;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道化SDK基类，实现JS和渠道SDK的交互
 */
public abstract class AbstractChannelSdk implements IMkH5ChannelSDK {
	/**
	 * Holds "init_state" (a Boolean) and "init_msg" (a String); notifyInitResult writes them, and
	 * isInitSuccess and showInit read them.
	 */
	public Map stateMap = new HashMap();
	/**
	 * Used to post JS calls to the UI thread and to show toasts.
	 */
	public Activity activity;
	/**
	 * Target of every JS callback and of the game URL reload on logout; while null, callbacks are
	 * logged and dropped.
	 */
	public WebView webView;
	private IH5RequestCallback requestCallback;

	/**
	 * 调用该方法，通知初始化结果
	 * 
	 * @param state
	 *            true表示初始化成功，false表示初始化失败
	 * @param msg
	 *            错误或提示信息
	 */
	public final void notifyInitResult(boolean state, String msg) {
		stateMap.put("init_state", state);
		stateMap.put("init_msg", msg);

		// Read into a local once, so both checks below see the same callback.
		IH5RequestCallback requestCb = requestCallback;
		// The callback gets code 0 on success and 1 on failure; with no callback set, only
		// stateMap is updated.
		if (null != requestCb && isInitSuccess()) {
			requestCb.onH5RequestCallback(0, msg, null);
		} else if (null != requestCb) {
			requestCb.onH5RequestCallback(1, msg, null);
		}
	}

	/**
	 * 设置mk h5平台与渠道交互回调
	 */
	public final void setRequestCallback(IH5RequestCallback requestCallback) {
		this.requestCallback = requestCallback;
	}

	private boolean isInitSuccess() {
		// Gives false when the key is absent or not a Boolean, so init counts as failed until
		// notifyInitResult(true, ...) has run.
		return Boolean.TRUE.equals(stateMap.get("init_state"));
	}

	@Override
	public void showInit(Activity activity, String data) {
		// For example, after notifyInitResult(false, "timeout") this shows the toast "初始化失败
		// timeout" and calls initCallback with status "1".
		if (isInitSuccess()) {
			String msg = "初始化成功";
			this.onInitResult("0", msg,
					UsLocalSaveHelper.getInstance().getChannelName());
		} else {
			String msg = (String) stateMap.get("init_msg");
			// A null message becomes empty, so neither the toast nor the JSON carries the text
			// "null".
			if (TextUtils.isEmpty(msg))
				msg = "";
			H5Utils.showToast(activity, "初始化失败 " + msg);
			this.onInitResult("1", msg,
					UsLocalSaveHelper.getInstance().getChannelName());
		}
	}

	@Override
	public void onInitResult(String status, String message, String channelName) {
		try {
			// Produces a JSON object with the keys status, message, extendMessage and channelName,
			// passed to initCallback.
			HashMap paramsMap = buildResultMap(status, message);
			paramsMap.put("channelName", channelName);
			String paramsStr = H5Utils.toJson(paramsMap);

			callJsFunction(this.webView, "initCallback", paramsStr);
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Shared result shape for the init, purchase and logout callbacks; extendMessage is always an
	 * empty string here.
	 */
	private static HashMap buildResultMap(String status, String message) {
		HashMap paramsMap = new HashMap();
		paramsMap.put("status", status);
		paramsMap.put("message", message);
		paramsMap.put("extendMessage", "");
		return paramsMap;
	}

	/**
	 * 构建显示登录悬浮窗，所需的参数信息
	 */
	public static String buildCenterInfo() {
		HashMap paramsMap = new HashMap();
		// The flag is sent as the string "0", not as a number or boolean.
		paramsMap.put("isHasCenter", "0");
		return H5Utils.toJson(paramsMap);
	}

	@Override
	public void onLoginResult(String status, String message, H5LoginAccount account) {
		try {
			// The account JSON is sent to the page; without an account, status and message make it.
			if (account == null) {
				account = new H5LoginAccount();
				account.setStatus(status);
				account.setMessage(message);
			}
			String jsonObjectStr = account.toJsonObjectStr();
			callJsFunction(webView, "loginCallback", jsonObjectStr);
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	public void onIapResult(String status, String message) {
		try {
			HashMap paramsMap = buildResultMap(status, message);
			String paramsStr = H5Utils.toJson(paramsMap);
			callJsFunction(this.webView, "iapCallback", paramsStr);
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	public void onLogoutResult(String status, String message) {
		try {
			ConfigManager cm = ConfigManager.getInstance();
			String logoutStrategyStr = cm.getValue("mk_fv_logout_strategy");
			// A missing or non-numeric value makes parseInt throw; the catch below logs it, and
			// neither the reload nor logoutCallBack happens.
			int logoutStrategy = Integer.parseInt(logoutStrategyStr);
			// Strategy 1 reloads the game URL instead of notifying the page; any other integer
			// sends logoutCallBack (capital B).
			if (logoutStrategy == 1) {
				String h5GameUrl = cm.getValue("mk_h5_game_url");
				// With no URL configured, only a toast is shown and the page gets no logout
				// callback.
				if (TextUtils.isEmpty(h5GameUrl)) {
					String msg = "h5GameUrl为空，请检查config文件中是否配置游戏加载地址！！！";
					H5Utils.showToast(this.activity, msg);

				} else {
					WebView webView = this.webView;
					if (null == webView) {
						H5Logger.debug("loadJsFunction, webView is null");

					} else {
						H5Logger.debug("onLogoutResult, logoutStrategy==1, load game url again!");
						webView.loadUrl(h5GameUrl);
					}
				}

			} else {
				HashMap paramsMap = buildResultMap(status, message);
				String paramsStr = H5Utils.toJson(paramsMap);
				callJsFunction(this.webView, "logoutCallBack", paramsStr);
			}
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	@Override
	public void submitRoleData(Activity activity, H5GameRoleInfo gameRoleInfo) {
		// The role info is kept in H5ChannelManager; nothing is sent to the page here.
		H5ChannelManager.getInstance().setGameRoleInfo(gameRoleInfo);
		H5Logger.debug("submitRoleData, gameRoleInfo=" + gameRoleInfo.toString());
	}

	@Override
	public void getChannelConfig(String paramsStr) {

	}

	@Override
	public void onGetChannelConfig(String channelConfig) {
		try {
			HashMap paramsMap = new HashMap();
			paramsMap.put("configValue", channelConfig);
			String paramsStr = H5Utils.toJson(paramsMap);
			callJsFunction(this.webView, "getChannelConfigCallback", paramsStr);
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	private void callJsFunction(WebView webView, String functionName, String paramsStr) {
		try {
			int sdkVersion = Build.VERSION.SDK_INT;
			StringBuilder functionBuild = new StringBuilder();
			// The parameters are inserted verbatim, so they must be a valid JS expression such as
			// a JSON object, giving e.g. javascript:iapCallback({...}).
			functionBuild.append("javascript:").append(functionName).append("(").append(paramsStr)
					.append(")");

			String functionStr = functionBuild.toString();
			H5Logger.debug("loadJsFunction, functionStr=" + functionStr);
			// A null view or an empty function name drops the call after logging; there is no
			// retry or queue.
			if (null == webView) {
				H5Logger.debug("loadJsFunction, webView is null");

			} else if (TextUtils.isEmpty(functionName)) {
				H5Logger.debug("loadJsFunction, jsFunctionStr is empty");

			} else {
				// WebView calls must run on the UI thread; runOnUiThread runs the task at once if
				// already there, otherwise it posts it. This needs the activity field to be set.
				JsCallTask task = new JsCallTask(this, webView, sdkVersion, functionStr);

				this.activity.runOnUiThread(task);
			}

		} catch (Exception e) {
			H5Logger.error("loadJsUrl," + e.getMessage(), e);
		}
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		H5Logger.info("onCreate");
		H5Logger.info("execute channel sdk initlogic");
		// Channel init starts here; its outcome is expected back through notifyInitResult.
		channelSdkInitLogic(activity);
	}

	@Override
	public void onStart(Activity activity) {
		// This and the remaining lifecycle hooks only log.
		H5Logger.info("onStart");
	}

	@Override
	public void onRestart(Activity activity) {
		H5Logger.info("onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		H5Logger.info("onResume");
	}

	@Override
	public void onPause(Activity activity) {
		H5Logger.info("onPause");
	}

	@Override
	public void onStop(Activity activity) {
		H5Logger.info("onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
		H5Logger.info("onDestroy");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		H5Logger.info("onSaveInstanceState");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		H5Logger.info("onActivityResult");
	}

	@Override
	public void onNewIntent(Intent intent) {
		H5Logger.info("onNewIntent");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		H5Logger.info("onConfigurationChanged");
	}

	@Override
	public void onBackPressed() {
		H5Logger.info("onBackPressed");
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		H5Logger.info("onWindowFocusChanged");
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		H5Logger.info("onRequestPermissionsResult");
	}

}
