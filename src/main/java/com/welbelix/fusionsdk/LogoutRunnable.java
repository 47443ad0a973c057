/*
 * Posted by FusionSDK.logout and runs the adapter's logout on the UI thread, using whatever
 * _adapter holds at run time.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class LogoutRunnable implements Runnable
{
	final FusionSDK sdk;
	private final Activity activity;

	LogoutRunnable(FusionSDK sdk, Activity activity)
	{
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		sdk._adapter.logout(activity);
	}
}
