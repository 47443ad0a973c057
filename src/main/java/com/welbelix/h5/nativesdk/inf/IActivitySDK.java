package com.welbelix.h5.nativesdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Lifecycle hooks a channel SDK receives from the host activity; BaseActivity forwards each one
 * right after the matching super call.
 */
public interface IActivitySDK {

	/**
	 * Activity的onCreate方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * @param savedInstanceState
	 *            activity恢复的数据
	 */
	void onCreate(Activity activity, Bundle savedInstanceState);

	/**
	 * Activity的onStart方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * 
	 */
	void onStart(Activity activity);

	/**
	 * Activity的onRestart方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * 
	 */
	void onRestart(Activity activity);

	/**
	 * Activity的onResume方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * 
	 */
	void onResume(Activity activity);

	/**
	 * Activity的onPause方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * 
	 */
	void onPause(Activity activity);

	/**
	 * Activity的onStop方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * 
	 */
	void onStop(Activity activity);

	/**
	 * Activity的onDestroy方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * 
	 */
	void onDestroy(Activity activity);

	/**
	 * Activity的onSaveInstanceState方法回调<br/>
	 * 
	 * @param outState
	 *            activity保存的状态数据
	 * 
	 */
	void onSaveInstanceState(Bundle outState);

	/**
	 * Activity的onActivityResult方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            返回的数据
	 * 
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	/**
	 * Activity的onNewIntent方法回调<br/>
	 * 
	 * @param intent
	 *            传递的数据
	 * 
	 */
	void onNewIntent(Intent intent);

	/**
	 * Activity的onConfigurationChanged方法回调<br/>
	 * 
	 * @param newConfig
	 *            新的配置
	 * 
	 */
	void onConfigurationChanged(Configuration newConfig);

	/**
	 * Activity的onBackPressed方法回调<br/>
	 * 
	 */
	void onBackPressed();

	/**
	 * Activity的onWindowFocusChanged方法回调<br/>
	 * 
	 * @param activity
	 *            调用的Activity
	 * @param hasFocus
	 *            是否有焦点
	 * 
	 */
	void onWindowFocusChanged(Activity activity, boolean hasFocus);

	/**
	 * Activity的onRequestPermissionsResult方法回调<br/>
	 * 
	 * @param requestCode
	 *            请求码
	 * @param permissions
	 *            Android权限列表
	 * @param grantResults
	 *            授权结果
	 */
	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults);

}
