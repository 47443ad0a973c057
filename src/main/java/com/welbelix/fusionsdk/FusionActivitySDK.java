/*
 * Forwards Android activity lifecycle and result callbacks to the single IAdapter held in
 * _adapter. Every method checks _adapter for null first, so any event that arrives before an
 * adapter is assigned is dropped without error. FusionSDK extends this class and assigns the
 * adapter during its init, so games route these events through the FusionSDK singleton. onDestroy
 * also closes the shared loading dialog and stops tracking, but only when an adapter exists.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;
import com.welbelix.fusionsdk.util.TrackingManager;

public class FusionActivitySDK implements IFusionActivitySDK
{

	/**
	 * Stays null until FusionSDK.init gets a non-null result from AdapterFactory.createAdapter. It
	 * is public so the package's Runnables and callbacks can reach the adapter when they run on
	 * the UI thread.
	 */
	public IAdapter _adapter = null;


	@Override
	public void onCreate(Activity activity, Bundle bundle)
	{
		if (_adapter != null)
		{
			_adapter.onCreate(activity, bundle);
		}
	}


	@Override
	public void onStart(Activity activity)
	{
		if (_adapter != null)
		{
			_adapter.onStart(activity);
		}
	}


	@Override
	public void onRestart(Activity activity)
	{
		if (_adapter != null)
		{
			_adapter.onRestart(activity);
		}
	}


	@Override
	public void onResume(Activity activity)
	{
		if (_adapter != null)
		{
			_adapter.onResume(activity);
		}
	}


	@Override
	public void onPause(Activity activity)
	{
		if (_adapter != null)
		{
			_adapter.onPause(activity);
		}
	}


	@Override
	public void onStop(Activity activity)
	{
		if (_adapter != null)
		{
			_adapter.onStop(activity);
		}
	}


	@Override
	public void onDestroy(Activity activity)
	{
		if (_adapter != null)
		{
			_adapter.onDestroy(activity);
			
			// Runs after the adapter's own onDestroy. It is skipped entirely when no adapter was
			// created, so the dialog and tracking are left untouched in that case.
			LoadingProgressDialog.getInstance().dismissProgressDialog();
			TrackingManager.exitTracking();
		}
	}


	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		if (_adapter != null)
		{
			_adapter.onSaveInstanceState(bundle);
		}
	}


	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
	{
		if (_adapter != null)
		{
			_adapter.onActivityResult(activity, requestCode, resultCode, intent);
		}
	}


	@Override
	public void onNewIntent(Intent intent)
	{
		if (_adapter != null)
		{
			_adapter.onNewIntent(intent);
		}
	}


	@Override
	public void onBackPressed()
	{
		if (_adapter != null)
		{
			_adapter.onBackPressed();
		}
	}


	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		if (_adapter != null)
		{
			_adapter.onConfigurationChanged(configuration);
		}
	}


	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus)
	{
		if (_adapter != null)
		{
			_adapter.onWindowFocusChanged(activity, hasFocus);
		}
	}


	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		if (_adapter != null) {
			_adapter.onRequestPermissionsResult( activity, requestCode, permissions, grantResults );
		}
	}

}
