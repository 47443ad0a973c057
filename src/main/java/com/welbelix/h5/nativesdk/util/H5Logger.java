/*
 * Static wrappers over android.util.Log that tag every line with the one tag MkH5NativeSDK, so all
 * shell logs can be filtered together.
 */
package com.welbelix.h5.nativesdk.util;

import android.util.Log;

/**
 * H5壳日志输出
 */
public final class H5Logger {
	private static final String TAG = "MkH5NativeSDK";

	private H5Logger() {
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	/**
	 * 输出异常及其堆栈
	 */
	public static void exception(String msg, Throwable e) {
		// Gives the same output as the two-argument error.
		Log.e(TAG, msg, e);
	}
}
