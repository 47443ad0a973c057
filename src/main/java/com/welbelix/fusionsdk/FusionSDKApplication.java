/*
 * Application subclass that records itself and its base context in UsLocalSaveHelper, installs
 * MultiDex, and forwards the application lifecycle to FsApplicationHelper and then
 * FusionProxyApplication. attachBaseContext must run first, because every later callback reads the
 * application back from UsLocalSaveHelper. onCreate forwarding happens only in the main process.
 * Exceptions in each callback are logged and swallowed, so a failing helper does not stop the app.
 */
package com.welbelix.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.welbelix.fusionsdk.helper.FsApplicationHelper;
import com.welbelix.fusionsdk.helper.FusionProxyApplication;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

public class FusionSDKApplication extends Application 
{

	@Override
	public void onCreate() {
		super.onCreate();
		
		try {			  
			String packageName = UsLocalSaveHelper.getInstance().getFsApplication().getPackageName();
			// The main process is the one whose name equals the package name. Other processes of
			// the same app skip the helpers' onCreate.
			if(MkUtil.getCurProcessName(UsLocalSaveHelper.getInstance().getFsApplication()).equals(packageName))
			{		
				FsApplicationHelper.getInstance().onCreate(UsLocalSaveHelper.getInstance().getFsApplication());
				FusionProxyApplication.getInstance().onCreate(UsLocalSaveHelper.getInstance().getFsApplication());
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			if(this != null) {
				// Stored before fsAttachBaseContext, because that method reads the application
				// back from UsLocalSaveHelper for both helpers.
				UsLocalSaveHelper.getInstance().setFsApplication(this);
			}
			
			fsAttachBaseContext(base);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}
	
	
	public void fsAttachBaseContext(Context base) {
		
		// 安装MultiDex
		MultiDex.install(base);
		
		if(base != null) {
			UsLocalSaveHelper.getInstance().setFsApplicationContext(base);
		}

		FsApplicationHelper.getInstance().attachBaseContext(UsLocalSaveHelper.getInstance().getFsApplication());
		FusionProxyApplication.getInstance().attachBaseContext(UsLocalSaveHelper.getInstance().getFsApplication());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {	
			FsApplicationHelper.getInstance().onConfigurationChanged(UsLocalSaveHelper.getInstance().getFsApplication(), newConfig);
			FusionProxyApplication.getInstance()
			.onConfigurationChanged(UsLocalSaveHelper.getInstance().getFsApplication(), newConfig);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		try {	
			FsApplicationHelper.getInstance().onTerminate(UsLocalSaveHelper.getInstance().getFsApplication());
			// Here the proxy receives getApplicationContext() instead of the stored application
			// used for FsApplicationHelper.
			FusionProxyApplication.getInstance()
			.onTerminate(getApplicationContext());
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

}
