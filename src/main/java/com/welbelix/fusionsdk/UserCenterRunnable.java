/*
 * Posted by FusionSDK.showUserCenter and runs on the UI thread, asking the adapter to show or hide
 * its user center according to the captured visibility flag.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class UserCenterRunnable implements Runnable
{
	final FusionSDK sdk;
	private final Activity activity;
	private final boolean visible;

	UserCenterRunnable(FusionSDK sdk, Activity activity, boolean visible)
	{
		this.sdk = sdk;
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public final void run()
	{
		sdk._adapter.showUserCenter(activity, visible);
	}
}
