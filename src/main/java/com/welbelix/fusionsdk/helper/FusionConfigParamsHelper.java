package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the fusion config, a JSON object of strings read from the asset mk_fusionsdk_config.
 */
public final class FusionConfigParamsHelper {
    private static FusionConfigParamsHelper instance;
    /**
     * Empty until setFusionConfig succeeds, so until then the getters return "", null or 0.
     */
    private Map<String, String> params = new HashMap<String, String>();

    public static FusionConfigParamsHelper getInstance() {
        // Created on first use; the same instance is returned afterwards.
        if (instance == null) {
            instance = new FusionConfigParamsHelper();
        }
        return instance;
    }

    /**
     * Loads the asset; false when it is absent or not a JSON object.
     */
    public boolean setFusionConfig(Context context) {
        try {
            JSONObject json = new JSONObject(MkUtil.readAsset(context, "mk_fusionsdk_config"));
            // Filled into a new map and swapped in only after the whole asset parsed, so a failed
            // reload keeps the previous values.
            Map<String, String> loaded = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns numbers and booleans into text, e.g. 1001 becomes "1001".
                loaded.put(key, json.optString(key));
            }
            params = loaded;
            return true;
        } catch (Exception e) {
            MkLog.e("read mk_fusionsdk_config failed, " + e.getMessage(), e);
            return false;
        }
    }

    public String getSDKName() {
        String name = params.get("sdk_name");
        return name != null ? name : "";
    }

    /**
     * 0 when the game id is absent or not a number.
     */
    public int getGameID() {
        try {
            // A missing game_id makes parseInt(null) throw, and that is caught like a non-number.
            return Integer.parseInt(params.get("game_id"));
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSDKParam(String key) {
        // Returns null for an unknown key, unlike getSDKName, which returns "".
        return params.get(key);
    }
}
