/*
 * A FusionChannel bound to an activity and a WebView; its only addition is init, which stores the
 * given callback through setRequestCallback for later results.
 */
package com.welbelix.h5.nativesdk.channel.sdk;

import android.app.Activity;

import com.welbelix.h5.nativesdk.channel.fusion.FusionChannel;
import com.welbelix.h5.nativesdk.inf.IH5RequestCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * WebCommonActivity创建的渠道SDK
 */
public class H5ChannelSdk extends FusionChannel {

	public H5ChannelSdk(Activity activity, WebView web) {
		super(activity, web);
	}

	/**
	 * 设置初始化结果回调
	 */
	public void init(IH5RequestCallback callback) {
		setRequestCallback(callback);
	}
}
