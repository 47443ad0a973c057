// Stand-in for the host SDK's channel config reader (not on Maven Central): reads the asset channel_config.properties.
package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The channel config: app_id, app_key, channel_type, product_code, channel_adapter (the plug-in's
 * package name under com.quicksdk.apiadapter) and the sign-in setting test_account / test_user_id.
 */
public class AppConfig {

    private static AppConfig instance;

    private final Properties values = new Properties();
    private boolean loaded = false;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Reads the asset once; a value already set through setConfigValue stays.
     */
    public void init(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            InputStream in = context.getAssets().open("channel_config.properties");
            Properties file = new Properties();
            file.load(new InputStreamReader(in, "UTF-8"));
            in.close();
            for (String key : file.stringPropertyNames()) {
                if (!values.containsKey(key)) {
                    values.setProperty(key, file.getProperty(key));
                }
            }
        } catch (Exception e) {
            Log.e("AppConfig", "read channel_config.properties failed", e);
        }
    }

    public String getConfigValue(String key) {
        return values.getProperty(key);
    }

    /**
     * Lets a run or test change a value, e.g. the sign-in account test_account ("" names none).
     */
    public void setConfigValue(String key, String value) {
        values.setProperty(key, value);
    }

    public String getChannelType() {
        return getConfigValue("channel_type");
    }

    public String getProductCode() {
        return getConfigValue("product_code");
    }
}
