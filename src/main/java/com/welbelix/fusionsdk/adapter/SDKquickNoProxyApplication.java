/*
 * Forwards application lifecycle events to FsApplicationHelper. Each override first runs the
 * QuickSdkApplication version through super, then passes the same event to the helper singleton's
 * matching reflectInvoke method. For attachBaseContext, both this application and the base context
 * are passed. Because super runs first, the QuickSdk base class has finished each step before the
 * helper is called.
 */
package com.welbelix.fusionsdk.adapter;

import android.content.Context;
import android.content.res.Configuration;

import com.welbelix.fusionsdk.helper.FsApplicationHelper;
import com.quicksdk.QuickSdkApplication;

/**
 * 自建 代理 Application，继承 com.quicksdk.QuickSdkApplication
 */
public class SDKquickNoProxyApplication extends QuickSdkApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FsApplicationHelper.getInstance().reflectInvokeFsAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FsApplicationHelper.getInstance().reflectInvokeFsOnCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FsApplicationHelper.getInstance().reflectInvokeFsOnTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FsApplicationHelper.getInstance().reflectInvokeFsOnConfigurationChanged(newConfig);
    }
}
