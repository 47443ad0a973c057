/*
 * Posted to the UI thread by FusionSDK.login. When it runs, it calls switchLogin if the saved
 * state is logged out and login otherwise, passing the SDK name captured when posted.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

final class LoginRunnable implements Runnable
{
	final FusionSDK sdk;
	private final Activity activity;
	private final String sdkName;

	LoginRunnable(FusionSDK sdk, Activity activity, String sdkName)
	{
		this.sdk = sdk;
		this.activity = activity;
		this.sdkName = sdkName;
	}

	@Override
	public final void run()
	{
		if (UsLocalSaveHelper.getInstance().isLogoutState())
		{
			sdk._adapter.switchLogin(activity, sdkName);
		} else
		{
			sdk._adapter.login(activity, sdkName);
		}
	}
}
