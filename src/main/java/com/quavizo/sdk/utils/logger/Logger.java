/*
 * Writes the SDK's debug messages to Android logcat at debug level, all under one fixed tag.
 */
package com.quavizo.sdk.utils.logger;

import android.util.Log;

/**
 * 日志工具类
 */

public class Logger {

    private static final String TAG = "SDKLogger";

    /**
     * 输出调试日志
     *
     * @param msg 日志内容
     */
    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
