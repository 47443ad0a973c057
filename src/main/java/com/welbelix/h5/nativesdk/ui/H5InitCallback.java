/*
 * Receives the result of channel SDK initialization that WebCommonActivity starts. On code 0 it
 * loads the host's game URL into the host's web view; any other code is logged and shown as an
 * error. It reads the host's package-visible fields directly, so they must be set before init
 * calls back.
 */
package com.welbelix.h5.nativesdk.ui;

import android.text.TextUtils;

import com.welbelix.h5.nativesdk.inf.IH5RequestCallback;
import com.welbelix.h5.nativesdk.util.H5Logger;
import com.welbelix.h5.nativesdk.util.H5Utils;

import java.util.Map;

/**
 * 
 * <p>
 * 初始化回调
 * 
 */
final class H5InitCallback implements IH5RequestCallback {
	//default visit
	final WebCommonActivity hostActivity;
	
	H5InitCallback(WebCommonActivity act){
		hostActivity = act;
	}
	

	@Override
	public final void onH5RequestCallback(final int code, final String msg, Map value) {
		// Zero is success; every other code takes the failure branch.
		if (code == 0){
			H5Logger.info("WebCommonActivity loadUrl " + hostActivity.gameUrl);
			// 设置Web视图
			if (hostActivity.webView != null){
				H5Logger.info("是否成功加载X5内核：" + hostActivity.webView.getX5WebViewExtension());
				if(!TextUtils.isEmpty(hostActivity.gameUrl)){
					hostActivity.webView.loadUrl(hostActivity.gameUrl);
				} else {
					H5Logger.error("load failed, game url is empty!!!");
				}
			}
		} else {
			H5Logger.error("h5 channel sdk init failed, msg= " + msg);
			H5Utils.showError(hostActivity.activity, msg);
		}
	}
}
