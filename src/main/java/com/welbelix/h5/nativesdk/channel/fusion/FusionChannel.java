/*
 * Adapts the generic channel hooks to the FusionSDK singleton. Init registers a FusionListener
 * holding this object, so login, pay, logout and exit results flow back through the base class's
 * notify and on-result methods. Payment turns the H5 order JSON into FsPayParams and is throttled
 * through the shared lastPayTime field. Role reports map a numeric data type to an event name plus
 * a JSON payload. Every lifecycle hook runs the base class first and then forwards the same
 * arguments to FusionSDK.
 */
package com.welbelix.h5.nativesdk.channel.fusion;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.h5.nativesdk.base.AbstractChannelSdk;
import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;
import com.welbelix.h5.nativesdk.entity.H5OrderInfo;
import com.welbelix.h5.nativesdk.util.H5Logger;
import com.welbelix.h5.nativesdk.util.H5Utils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * 自定义接入渠道sdk
 * 
 */
public class FusionChannel extends AbstractChannelSdk {
	/**
	 * Time of the last accepted pay request, in milliseconds from System.currentTimeMillis.
	 * Starting at 0 means the first request always passes the 500 ms check.
	 */
	private long lastPayTime = 0;

	public FusionChannel(Activity activity, WebView web) {
		this.activity = activity;
		this.webView = web;
	}

	/**
	 * <p>
	 * 初始化sdk业务逻辑
	 * <p>
	 * 
	 * @param activity
	 */
	@Override
	public void channelSdkInitLogic(Activity activity) {
		try {
			FsInitParams initParams = new FsInitParams();
			initParams.logLevel = 1;
			initParams.showSubmitDataTipDialog = false;

			// Init results arrive later through the listener's onInitSuccess or onInitFailed, not
			// from this call. The listener gets this instance so it can route them back.
			FusionSDK.getInstance().init(activity, initParams, new FusionListener(activity, this));
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * <p>
	 * 显示渠道sdk登录界面
	 * <p>
	 * 
	 * @param activity
	 */
	@Override
	public void showLoginView(Activity activity) {
		try {
			FusionSDK.getInstance().login(activity);
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * <p>
	 * 渠道支付
	 * <p>
	 * 
	 * @param activity
	 * @param jsonStr
	 */
	@Override
	public void showIapView(Activity activity, String jsonStr) {
		try {
			// 500毫秒内的重复支付请求只提示，不再发起
			if (System.currentTimeMillis() - lastPayTime > 500) {
				// The timestamp is updated before the order is parsed. A request whose JSON fails
				// to parse still blocks the next 500 ms.
				lastPayTime = System.currentTimeMillis();

				H5OrderInfo orderInfo = new H5OrderInfo(jsonStr);

				FsPayParams payParams = new FsPayParams();
				payParams.setCpExt(orderInfo.getCustomInfo());
				payParams.setCpOrderId(orderInfo.getCpOrderId());
				payParams.setGoodsId(orderInfo.getProductId());
				payParams.setGoodsName(orderInfo.getProductName());
				payParams.setGoodsDesc(orderInfo.getProductDescription());
				payParams.setExchangeGoldRate(H5Utils.parseInt(orderInfo.getRate()));
				// totalFee is divided by 100. An H5 value of 600 becomes a payMoney of 6.0.
				payParams.setPayMoney(H5Utils.parseNumber(orderInfo.getTotalFee()) / 100d);

				try {
					// This inner try logs SDK pay errors apart from order-parsing errors, which
					// reach the outer catch.
					FusionSDK.getInstance().pay(activity, payParams);
				} catch (Exception e) {
					H5Logger.error(e.getMessage(), e);
				}
			} else {
				// The toast uses the activity stored by the constructor, not the activity passed
				// to this method.
				H5Utils.showToast(this.activity, "您的操作太频繁了，请稍候重试！");
			}
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * <p>
	 * 渠道上报数据
	 * <p>
	 * 
	 * @param activity
	 * @param gameRoleInfo
	 */
	@Override
	public void submitRoleData(Activity activity, H5GameRoleInfo gameRoleInfo) {
		super.submitRoleData(activity, gameRoleInfo);

		String reportType = "";

		// gameRoleInfo must be non-null, because this read sits outside any try block. Values map
		// as 1 selectServer, 2 createRole, 3 startGame, 4 levelUp and 5 logout. Any other value
		// leaves reportType empty, and nothing is sent.
		int dataType = gameRoleInfo.getDataType();

		if (dataType == 2) {
			reportType = "createRole";
		} else if (dataType == 1) {
			reportType = "selectServer";
		} else if (dataType == 3) {
			reportType = "startGame";
		} else if (dataType == 4) {
			reportType = "levelUp";
		} else if (dataType == 5) {
			reportType = "logout";
		}

		if (!TextUtils.isEmpty(reportType)) {
			try {
				// JSONObject.put can throw the checked JSONException. The outer catch handles it,
				// so an error while building the payload means no report is sent.
				JSONObject extraJson = new JSONObject();
				extraJson.put("roleID", gameRoleInfo.getRoleId());
				extraJson.put("roleName", gameRoleInfo.getRoleName());
				extraJson.put("roleLevel", gameRoleInfo.getRoleLevel());
				extraJson.put("serverID", gameRoleInfo.getServerId());
				extraJson.put("serverName", gameRoleInfo.getServerName());
				extraJson.put("vipLevel", gameRoleInfo.getVipLevel());
				extraJson.put("familyName", gameRoleInfo.getFamilyName());
				extraJson.put("coinNum", gameRoleInfo.getCoinNum());
				extraJson.put("extras", gameRoleInfo.getExtras());
				extraJson.put("roleCategory", gameRoleInfo.getRoleCategory());
				extraJson.put("createRoleTime", gameRoleInfo.getCreateRoleTime());
				// The SDK's levelupTime key carries the role change time.
				extraJson.put("levelupTime", gameRoleInfo.getRoleChangeTime());

				String jsonData = extraJson.toString();

				try {
					// Failures inside the SDK call are logged separately from payload-building
					// failures.
					FusionSDK.getInstance().submitGameData(activity, reportType, jsonData);
				} catch (Exception e) {
					H5Logger.error(e.getMessage(), e);
				}
			} catch (Exception e) {
				H5Logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * <p>
	 * 渠道登出
	 * <p>
	 * 
	 * @param activity
	 */
	@Override
	public void logout(Activity activity) {
		try {
			FusionSDK.getInstance().logout(activity);
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * <p>
	 * 是否有渠道中心
	 * <p>
	 * 
	 * @param activity
	 */
	@Override
	public String hasChannelCenter(Activity activity) {
		H5Logger.debug("hasChannelCenter, " + buildCenterInfo());
		// Returns the base class's center info string. The value is logged first at debug level.
		return buildCenterInfo();
	}

	/**
	 * <p>
	 * 调用渠道中心
	 * <p>
	 * 
	 * @param activity
	 */
	@Override
	public void openChannelCenter(Activity activity) {

	}

	/**
	 * <p>
	 * 扩展信息
	 * <p>
	 * 
	 * @param activity
	 * @param jsonStr
	 *            json格式的扩展信息
	 */
	@Override
	public void extendMethod(Activity activity, String jsonStr) {
		// Only logs the JSON. No SDK call is made.
		H5Logger.debug("extendMethod, jsonStr=" + jsonStr);
	}

	/**
	 * <p>
	 * 渠道参数信息
	 * <p>
	 * 
	 * @param param
	 */
	@Override
	public void getChannelConfig(String param) {
		super.getChannelConfig(param);

		H5Logger.debug("getChannelConfig, param=" + param);

		// Runs on the caller's thread, since the bridge calls it directly. The SDK's config value
		// for this key is passed to the base class's onGetChannelConfig.
		onGetChannelConfig(FusionSDK.getInstance().getFsConfig(param));
	}

	/**
	 * <p>
	 * 退出接口,退出确认
	 * <p>
	 * 
	 * @param activity
	 */
	@Override
	public void exit(Activity activity) {
		try {
			// If the SDK reports its own exit dialog, it handles the exit. Otherwise the local
			// confirmation dialog is shown. The listener's onExitSuccess is where the process is
			// ended.
			if (FusionSDK.getInstance().isShowExitDialog()) {
				// 渠道有退出接口
				FusionSDK.getInstance().exit(activity);
			} else {
				// 渠道没有退出接口，使用自定义的退出确认
				H5Utils.showExitDialog(activity);
			}
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * <p>
	 * 渠道浮标显隐操作
	 * <p>
	 * 
	 * @param activity
	 * @param isFloat
	 */
	@Override
	public void showFloatView(Activity activity, boolean isFloat) {
		try {
			// The listener also calls this with true after a successful login.
			FusionSDK.getInstance().showFloatView(activity, isFloat);
		} catch (Exception e) {
			H5Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Each lifecycle hook from here on runs the base class handling first and then forwards the
	 * same arguments to the FusionSDK singleton.
	 */
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
		FusionSDK.getInstance().onCreate(activity, savedInstanceState);
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		FusionSDK.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		FusionSDK.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		FusionSDK.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		FusionSDK.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		FusionSDK.getInstance().onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		FusionSDK.getInstance().onDestroy(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FusionSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(activity, requestCode, resultCode, intent);
		FusionSDK.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FusionSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		FusionSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		FusionSDK.getInstance().onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		super.onWindowFocusChanged(activity, hasFocus);
		FusionSDK.getInstance().onWindowFocusChanged(activity, hasFocus);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		FusionSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions,
				grantResults);
	}

}
