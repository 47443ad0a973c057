/*
 * Wraps a role report's JSON and reads every field leniently: a missing key gives an empty string,
 * or 0 for dataType, and unparsable text gives an empty object.
 */
package com.welbelix.h5.nativesdk.entity;

import org.json.JSONObject;

/**
 * 页面上报的角色信息，由JSON字符串构建；无法解析时各项为空
 */
public class H5GameRoleInfo {
	private JSONObject json;

	public H5GameRoleInfo(String jsonStr) {
		try {
			json = new JSONObject(jsonStr);
		} catch (Exception e) {
			// Any parse failure leaves an empty object, so every getter still works and toString
			// gives {}.
			json = new JSONObject();
		}
	}

	/**
	 * 1选服 2创角 3进入游戏 4升级 5退出，其他为0
	 */
	public int getDataType() {
		// optInt also converts numeric strings, so "dataType":"3" gives 3, while a missing or
		// non-numeric value gives 0.
		return json.optInt("dataType");
	}

	public String getRoleId() {
		return json.optString("roleId");
	}

	public String getRoleName() {
		return json.optString("roleName");
	}

	public String getRoleLevel() {
		// optString turns a number into text, so "roleLevel":12 reads as "12".
		return json.optString("roleLevel");
	}

	public String getServerId() {
		return json.optString("serverId");
	}

	public String getServerName() {
		return json.optString("serverName");
	}

	public String getVipLevel() {
		return json.optString("vipLevel");
	}

	public String getFamilyName() {
		return json.optString("familyName");
	}

	/** 游戏币数量 */
	public String getCoinNum() {
		return json.optString("coinNum");
	}

	public String getExtras() {
		return json.optString("extras");
	}

	public String getRoleCategory() {
		return json.optString("roleCategory");
	}

	public String getCreateRoleTime() {
		return json.optString("createRoleTime");
	}

	/** 角色等级变化时间 */
	public String getRoleChangeTime() {
		return json.optString("roleChangeTime");
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
