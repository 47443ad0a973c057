/*
 * Channel SDK contract in two halves: calls made for the page, most taking the host activity, and
 * on...Result callbacks that carry a status and message back. It builds on IActivitySDK.
 */
package com.welbelix.h5.nativesdk.inf;

import android.app.Activity;

import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;
import com.welbelix.h5.nativesdk.entity.H5LoginAccount;

/**
 * 渠道SDK接口：页面调用的功能及其结果回传
 */
public interface IMkH5ChannelSDK extends IActivitySDK {

	/** 初始化渠道sdk */
	void channelSdkInitLogic(Activity activity);

	/** 向页面回传初始化结果 */
	void showInit(Activity activity, String data);

	void showLoginView(Activity activity);

	void showIapView(Activity activity, String jsonStr);

	void submitRoleData(Activity activity, H5GameRoleInfo gameRoleInfo);

	void logout(Activity activity);

	/** 渠道中心信息（JSON） */
	String hasChannelCenter(Activity activity);

	void openChannelCenter(Activity activity);

	void extendMethod(Activity activity, String jsonStr);

	void exit(Activity activity);

	void showFloatView(Activity activity, boolean isFloat);

	void getChannelConfig(String paramsStr);

	void onInitResult(String status, String message, String channelName);

	void onLoginResult(String status, String message, H5LoginAccount account);

	void onIapResult(String status, String message);

	void onLogoutResult(String status, String message);

	void onGetChannelConfig(String channelConfig);
}
