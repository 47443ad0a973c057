/*
 * Static helpers for the shell: a toast and alert dialogs on an activity, exiting the game, an
 * orientation check, map-to-JSON text and number parsing that falls back to 0.
 */
package com.welbelix.h5.nativesdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.Map;

/**
 * H5壳工具类
 */
public final class H5Utils {

	private H5Utils() {
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 错误提示框
	 */
	public static void showError(Activity activity, String msg) {
		// A null click listener just dismisses the dialog when the button is tapped.
		new AlertDialog.Builder(activity).setTitle("错误").setMessage(msg).setPositiveButton("确定", null).show();
	}

	/**
	 * 消息提示框
	 */
	public static void showMessage(Activity activity, String msg) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
	}

	/**
	 * 退出确认框，确定后退出游戏
	 */
	public static void showExitDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitGame(activity);
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void exitGame(Activity activity) {
		// finish alone would leave the process running; System.exit then ends it, so this call
		// never returns normally.
		activity.finish();
		System.exit(0);
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static String toJson(Map map) {
		// Each map entry becomes a top-level key of the resulting object text.
		return new JSONObject(map).toString();
	}

	/**
	 * 转为int，无法转换时返回0
	 */
	public static int parseInt(String str) {
		try {
			// Null, blank, decimal or out-of-range text such as "3.5" or "9999999999" gives 0, the
			// same result as the text "0".
			return Integer.parseInt(str);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 转为double，无法转换时返回0
	 */
	public static double parseNumber(String str) {
		try {
			// Accepts forms such as "6.5" or "1e2"; null or non-numeric text gives 0.
			return Double.parseDouble(str);
		} catch (Exception e) {
			return 0;
		}
	}
}
