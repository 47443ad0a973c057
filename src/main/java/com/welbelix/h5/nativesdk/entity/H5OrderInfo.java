/*
 * Wraps a payment order's JSON; unlike the role info, bad text makes the constructor throw
 * JSONException, and each getter returns "" for a missing key.
 */
package com.welbelix.h5.nativesdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面的支付订单信息，由JSON字符串构建
 */
public class H5OrderInfo {
	private final JSONObject json;

	public H5OrderInfo(String jsonStr) throws JSONException {
		json = new JSONObject(jsonStr);
	}

	public String getCpOrderId() {
		return json.optString("cpOrderId");
	}

	public String getProductId() {
		return json.optString("productId");
	}

	public String getProductName() {
		return json.optString("productName");
	}

	public String getProductDescription() {
		return json.optString("productDescription");
	}

	/** 透传参数 */
	public String getCustomInfo() {
		return json.optString("customInfo");
	}

	/** 金额，单位分 */
	public String getTotalFee() {
		// Returned as text: "totalFee":600 reads as "600", which is 600 fen, that is 6 yuan.
		return json.optString("totalFee");
	}

	/** 兑换比例 */
	public String getRate() {
		return json.optString("rate");
	}
}
