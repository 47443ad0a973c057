package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quavizo.sdk.utils.logger.Logger;

/**
 * 渠道工具类
 */

public class ChannelUtils {

    /** Manifest meta-data key of the channel id. */
    private static final String KEY_CHANNEL = "CHANNEL_ID";

    /**
     * 读取渠道号 (application 的 meta-data CHANNEL_ID); aapt may store it as a number or a string.
     *
     * @param context 上下文
     * @return 渠道号, "" when the meta-data is absent
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all. That case and a
            // missing key both fall through to "".
            Object channel = info.metaData == null ? null : info.metaData.get(KEY_CHANNEL);
            if (channel != null) {
                // String.valueOf turns a numeric channel id into text, e.g. an Integer 1001
                // becomes "1001".
                return String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only logged; the caller still gets "".
            Logger.log("getChannel: " + e.getMessage());
        }
        return "";
    }
}
