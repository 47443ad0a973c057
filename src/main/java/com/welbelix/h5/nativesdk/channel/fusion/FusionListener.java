/*
 * Receives FusionSDK callbacks and turns them into the channel bridge's notify and on-result
 * calls. Login results are packed into H5LoginAccount objects. Failure messages are logged and,
 * when the activity is still alive, shown as toasts. The activity and bridge are fixed at
 * construction; FusionChannel passes itself as the bridge during init. An exit callback finishes
 * the activity and ends the process.
 */
package com.welbelix.h5.nativesdk.channel.fusion;

import android.app.Activity;
import android.widget.Toast;

import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.h5.nativesdk.base.AbstractChannelSdk;
import com.welbelix.h5.nativesdk.entity.H5LoginAccount;
import com.welbelix.h5.nativesdk.util.H5Logger;

/**
 * 自定义渠道sdk初始化，登录，支付结果回调
 * 
 */
public final class FusionListener implements FusionSDKListener {
	private Activity activity;
	private AbstractChannelSdk channelBridge;

	public FusionListener(Activity activity, AbstractChannelSdk channelBridge) {
		this.activity = activity;
		this.channelBridge = channelBridge;
	}

	/**
	 * <p>
	 * 渠道SDK初始化成功
	 * <p>
	 */
	@Override
	public void onInitSuccess(String jsonData) {
		// Success passes the SDK's JSON through. Failure passes only msg, so errorType and
		// errorCode do not reach the bridge.
		channelBridge.notifyInitResult(true, jsonData);
	}

	/**
	 * <p>
	 * 渠道SDK初始化失败
	 * <p>
	 * 
	 * @param errorType
	 * @param errorCode
	 * @param msg
	 */
	@Override
	public void onInitFailed(int errorType, int errorCode, String msg) {
		channelBridge.notifyInitResult(false, msg);
	}

	/**
	 * <p>
	 * 登录成功
	 * <p>
	 * 
	 * @param jsonData
	 * @param loginUserInfo
	 */
	@Override
	public void onLoginSuccess(String jsonData, LoginUserInfo loginUserInfo) {
		// The float view is shown before the login result is forwarded to the page.
		channelBridge.showFloatView(activity, true);

		H5LoginAccount loginResult = new H5LoginAccount();
		loginResult.setStatus("");
		loginResult.setMessage("");
		// String.valueOf turns the SDK account ID into text, e.g. 12345 becomes "12345".
		loginResult.setUserId(String.valueOf(loginUserInfo.getAccountID()));
		loginResult.setToken(loginUserInfo.getAccessToken());
		// The channel name comes from the SDK's local save helper, not from loginUserInfo.
		loginResult.setChannelName(UsLocalSaveHelper.getInstance().getChannelName());
		loginResult.setChannelUid(loginUserInfo.getChannelUID());

		// Success is signalled with empty status and message strings.
		channelBridge.onLoginResult("", "", loginResult);
	}

	/**
	 * <p>
	 * 登录失败
	 * <p>
	 * 
	 * @param jsonData
	 * @param errorType
	 * @param errorCode
	 * @param msg
	 */
	@Override
	public void onLoginFailed(String jsonData, int errorType, int errorCode, String msg) {
		// Concatenating with "" turns a null msg into "null", so the toast never gets null text.
		showToast("" + msg);

		H5LoginAccount loginResult = new H5LoginAccount();
		loginResult.setStatus("");
		loginResult.setMessage(msg);

		// On failure the account carries only the message. No user ID or token is set.
		channelBridge.onLoginResult("", msg, loginResult);
	}

	/**
	 * <p>
	 * 注销成功
	 * <p>
	 */
	@Override
	public void onLogoutSuccess() {
		try {
			// An exception from the bridge is shown as a toast instead of propagating back into
			// the SDK.
			channelBridge.onLogoutResult("", "");
		} catch (Exception e) {
			showToast("" + e.getMessage());
		}
	}

	/**
	 * <p>
	 * 注销失败
	 * <p>
	 * 
	 * @param errorType
	 * @param errorCode
	 * @param msg
	 */
	@Override
	public void onLogoutFailed(int errorType, int errorCode, String msg) {
		showToast("" + msg);
		channelBridge.onLogoutResult("", msg);
	}

	/**
	 * <p>
	 * 支付成功
	 * <p>
	 */
	@Override
	public void onPaySuccess() {
		// A successful payment reaches the bridge as two empty strings.
		channelBridge.onIapResult("", "");
	}

	/**
	 * <p>
	 * 支付失败
	 * <p>
	 * 
	 * @param errorType
	 * @param errorCode
	 * @param msg
	 */
	@Override
	public void onPayFailed(int errorType, int errorCode, String msg) {
		channelBridge.onIapResult("", "");
	}

	/**
	 * <p>
	 * 退出成功
	 * <p>
	 */
	@Override
	public void onExitSuccess() {
		// finish() only schedules teardown. System.exit(0) then ends the whole process at once, so
		// the lifecycle hooks that would follow finish() may never run.
		activity.finish();
		System.exit(0);
	}

	/**
	 * <p>
	 * 渠道SDK的其他结果回调。
	 * <p>
	 */
	@Override
	public void onExtendResult(int type, String data) {
	}

	@Override
	public void onCallExtMethodResult(String extCallName, boolean isSuccess, Object... result) {
	}

	/**
	 * Always logs the message as a warning. It shows a toast only when the activity exists and is
	 * not finishing, and any error from the toast is logged instead of reaching the SDK callback.
	 */
	private void showToast(String msg) {
		H5Logger.warn(msg);
		if (activity != null && !activity.isFinishing()) {
			try {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				H5Logger.error(e.getMessage(), e);
			}
		}
	}

}
