package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * Reports a result off the main thread: a success goes to the listener's extend result, a failure
 * is only logged.
 */
final class BackgroundTask implements Runnable {
    private final Activity context;
    private final boolean isSuccess;
    private final FusionSDKListener listener;
    private final int callbackCode;
    private final String json;

    BackgroundTask(Activity context, boolean isSuccess, FusionSDKListener listener, int callbackCode, String json) {
        this.context = context;
        this.isSuccess = isSuccess;
        this.listener = listener;
        this.callbackCode = callbackCode;
        this.json = json;
    }

    @Override
    public final void run() {
        // On success the listener must be non-null, because it is used without a check.
        if (isSuccess) {
            listener.onExtendResult(callbackCode, json);
        } else {
            // A failure never reaches the game; only the log shows the code and JSON.
            MkLog.e("background task failed, code=" + callbackCode + ", json=" + json);
        }
    }
}
