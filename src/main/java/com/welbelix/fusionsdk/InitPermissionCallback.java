/*
 * Handles the permission result that FusionSDK.init requests. On grant, it reports the first app
 * open when the saved first-open tag says so, then posts InitRunnable to run the adapter's initSDK
 * on the UI thread. On refusal, it exits the app.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.inf.IPermissionRequestCallback;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.util.MkUtil;

final class InitPermissionCallback implements IPermissionRequestCallback {

    /**
     * Package-visible so InitRunnable can reach the SDK's _adapter through this callback.
     */
    final FusionSDK sdk;
    private final Activity activity ;

    InitPermissionCallback (FusionSDK sdk, Activity activity)
    {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        if(MkUtil.getIsFirstOpenAppTag(activity))
        {
            BiReporter.getInstance().reportOpenApp(activity);
        }
        activity.runOnUiThread(new InitRunnable(this, activity));
    }

    @Override
    public final void onRefused() {
        MkUtil.exitApp(activity);
    }
}
