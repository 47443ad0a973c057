/*
 * Runs on the UI thread after permissions are granted, and calls initSDK on the adapter held by
 * the callback's FusionSDK.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class InitRunnable implements Runnable {

    final InitPermissionCallback callback;
    private final Activity  activity ;

    InitRunnable (InitPermissionCallback callback, Activity activity)
    {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // _adapter is read when this runs, not when the Runnable was created.
        callback.sdk._adapter.initSDK( activity );
    }
}
