/*
 * Wraps android.util.Log under one tag. The level is read from UsLocalSaveHelper on every call, so
 * a change applies at once.
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * SDK log. The init params' logLevel sets the lowest level written: 1 debug, 2 info, 3 warn,
 * 4 error.
 */
public final class MkLog {
    private static final String TAG = "FusionSDK";

    private static boolean isLoggable(int level) {
        // Example: with logLevel 3, d and i are dropped while w and e are written. A logLevel of 1
        // or lower writes all four.
        return level >= UsLocalSaveHelper.getInstance().getLogLevel();
    }

    public static void d(String msg) {
        d(msg, null);
    }

    public static void d(String msg, Throwable t) {
        // String.valueOf logs a null message as the text null instead of passing null.
        if (isLoggable(1)) Log.d(TAG, String.valueOf(msg), t);
    }

    public static void i(String msg) {
        if (isLoggable(2)) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isLoggable(3)) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(msg, null);
    }

    public static void e(String msg, Throwable t) {
        if (isLoggable(4)) Log.e(TAG, String.valueOf(msg), t);
    }
}
