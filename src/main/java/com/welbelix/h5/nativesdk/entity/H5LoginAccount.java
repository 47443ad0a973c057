/*
 * Collects a login result in six string fields, each empty until set, and turns them into one flat
 * JSON object through H5Utils.toJson.
 */
package com.welbelix.h5.nativesdk.entity;

import com.welbelix.h5.nativesdk.util.H5Utils;

import java.util.HashMap;

/**
 * 登录结果，以JSON传给页面的loginCallback
 */
public class H5LoginAccount {
	private String status = "";
	private String message = "";
	private String userId = "";
	private String token = "";
	private String channelName = "";
	private String channelUid = "";

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	/**
	 * {"status","message","userId","token","channelName","channelUid"}
	 */
	public String toJsonObjectStr() {
		// Every key is written even when its field was never set, so the page gets "" rather than
		// a missing key; key order follows the HashMap, not this listing.
		HashMap paramsMap = new HashMap();
		paramsMap.put("status", status);
		paramsMap.put("message", message);
		paramsMap.put("userId", userId);
		paramsMap.put("token", token);
		paramsMap.put("channelName", channelName);
		paramsMap.put("channelUid", channelUid);
		return H5Utils.toJson(paramsMap);
	}
}
