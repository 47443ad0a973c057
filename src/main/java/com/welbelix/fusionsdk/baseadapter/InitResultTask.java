/*
 * Runnable built from the channel's init outcome and run after afterInitSDK or afterInitSDKFailed.
 * The adapter's activity is read only when the task runs.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.FusionSdkHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * Channel init result: success goes on to the fusion server's init, failure reaches the listener.
 */
final class InitResultTask implements Runnable {
    private final boolean initSuccess;
    private final int errorCode;
    private final String errorMsg;
    final BaseAdapter adapter;

    InitResultTask(BaseAdapter adapter, boolean initSuccess, int errorCode, String errorMsg) {
        this.adapter = adapter;
        this.initSuccess = initSuccess;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public final void run() {
        MkLog.i("afterInitSDK, isInitSuccess=" + this.initSuccess);
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (this.initSuccess) {
            // On success, the listener goes to FusionSdkHelper.init with the adapter's activity.
            // The game hears the final result from there, not from this task.
            FusionSdkHelper.init(this.adapter.activity, usListener);
        } else if (usListener != null) {
            // Type 2 marks a failure on the channel side. The code and message are the channel's
            // own, such as 31002.
            usListener.onInitFailed(2, this.errorCode, this.errorMsg);
        }
    }
}
