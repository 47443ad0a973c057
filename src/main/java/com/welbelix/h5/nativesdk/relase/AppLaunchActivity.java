/*
 * Opens the web game screen once the launch base class reports that its splash has finished.
 */
package com.welbelix.h5.nativesdk.relase;

import android.content.Intent;

import com.welbelix.fusionsdk.FusionSDKLaunchActivity;
import com.welbelix.h5.nativesdk.ui.WebCommonActivity;

/**
 * <p>
 * 启动Activity类
 */
public class AppLaunchActivity extends FusionSDKLaunchActivity {
	
	public AppLaunchActivity() {
		super();
	}

	@Override
	public void onSplashFinish() {
		Intent h5WebActIntent = new Intent(this, WebCommonActivity.class);
		startActivity(h5WebActIntent);
		// Finishing removes the launcher from the back stack.
		finish();
	}

}
