/*
 * Activity that passes its lifecycle, intent, result, configuration, focus and permission events
 * on to the channel SDK registered in H5ChannelManager. Each override calls the superclass first,
 * then forwards the event only if a channel SDK is present, so an activity with no SDK behaves
 * like a plain Activity. It also lazily builds a ChannelConfig from its own resources and package
 * name.
 */
package com.welbelix.h5.nativesdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.h5.nativesdk.manager.H5ChannelManager;
import com.welbelix.h5.nativesdk.util.ChannelConfig;

/**
 * 为渠道SDK托管activity的生命周期回调
 */
public class BaseActivity extends Activity {

	/**
	 * Cached config; stays null until getConfig is first called.
	 */
	private ChannelConfig config;

	/**
	 * Creates the config on the first call and returns the same instance on later calls.
	 */
	public final ChannelConfig getConfig() {
		if (null == config) {
			config = ChannelConfig.create(getResources(), getPackageName());
		}
		return config;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The SDK is looked up on every event, so one registered after this activity started still
		// gets later events, and events before registration are skipped.
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onStart(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onNewIntent(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			// The activity itself is passed so the SDK can match the request code against requests
			// it started.
			H5ChannelManager.getInstance().getChannelSdk().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onRestart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onStop(this);
		}
	}

	@Override
	protected void onDestroy() {
		// The superclass teardown runs before the SDK hears of the destroy.
		super.onDestroy();
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onDestroy(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onPause(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onSaveInstanceState(outState);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onBackPressed() {
		// The superclass handling, which may finish the activity, runs before the SDK is told.
		super.onBackPressed();
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onBackPressed();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			H5ChannelManager.getInstance().getChannelSdk().onWindowFocusChanged(this, hasFocus);
		}
	}

	/**
	 * NewApi is suppressed because Activity.onRequestPermissionsResult exists only from API level
	 * 23.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (null != H5ChannelManager.getInstance().getChannelSdk()) {
			// The permission arrays are passed unchanged, so the SDK sees the same order and
			// results the system delivered.
			H5ChannelManager.getInstance().getChannelSdk().onRequestPermissionsResult(this, requestCode, permissions,
					grantResults);
		}
	}

}
