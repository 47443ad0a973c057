/*
 * Static wrapper around the Tracking SDK for init, register, login, order, payment and exit
 * events. initTracking must succeed first, because it sets a shared static flag and every other
 * method does nothing until that flag is true. Each SDK call is wrapped so that an exception is
 * logged instead of thrown.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;

public final class TrackingManager {
	
	public static void initTracking(Activity activity, String appKey, String channelId) {
		// An empty key or channel skips init silently and leaves the flag false.
		if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(channelId)) {
			try {
				Tracking.initWithKeyAndChannelId(activity, appKey, channelId);
				// Set only after the SDK init returns without throwing.
				TrackingManager.initialized = true;
				StringBuilder initializeStrBuilder = new StringBuilder();
				initializeStrBuilder.append("TrackingIO \u6570\u636e\u7edf\u8ba1SDK\u521d\u59cb\u5316\u6210\u529f ").append(channelId);
				MkLog.d(initializeStrBuilder.toString());
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	public static void registerAccount(String accountId) {
		if (TrackingManager.initialized) {
			try {
				Tracking.setRegisterWithAccountID(accountId);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	public static void onLoginSuccess(String accountId) {
		if (TrackingManager.initialized) {
			try {
				Tracking.setLoginSuccessBusiness(accountId);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	public static void trackOrder(String orderId, float amount) {
		if (TrackingManager.initialized) {
			try {
				// The currency is fixed to CNY, and the amount is passed through as the given
				// float.
				Tracking.setOrder(orderId, "CNY", amount);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	public static void trackPayment(String orderId, String paymentType, float amount) {
		if (TrackingManager.initialized) {
			try {
				Tracking.setPayment(orderId, paymentType, "CNY", amount);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	public static void exitTracking() {
		if (TrackingManager.initialized) {
			try {
				Tracking.exitSdk();
				MkLog.d("TrackingIO 数据统计SDK退出");
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * Only ever set to true; exitTracking does not clear it.
	 */
	private static boolean initialized;
}
