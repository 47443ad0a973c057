/*
 * Holds one process-wide JSON config read from the asset mk_h5_config; init must run before
 * lookups, or every key gives an empty string.
 */
package com.welbelix.h5.nativesdk.manager;

import android.app.Activity;

import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.h5.nativesdk.util.H5Logger;

import org.json.JSONObject;

/**
 * 读取assets下的H5配置文件mk_h5_config（JSON）
 */
public final class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();
	private JSONObject config = new JSONObject();

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * 加载配置，文件不存在或不是JSON时返回false
	 */
	public boolean init(Activity activity) {
		// Resetting first means a failed reload leaves an empty config rather than the previous
		// one.
		config = new JSONObject();
		try {
			config = new JSONObject(MkUtil.readAsset(activity, "mk_h5_config"));
			return true;
		} catch (Exception e) {
			H5Logger.error("read mk_h5_config failed, " + e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 配置值，没有时返回""
	 */
	public String getString(String key) {
		// A key mapped to a number comes back as its text, such as 1 as "1".
		return config.optString(key);
	}

	public String getValue(String key) {
		return getString(key);
	}
}
