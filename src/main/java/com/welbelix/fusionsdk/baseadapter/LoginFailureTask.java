/*
 * Runnable that reports a failed channel login to the game's FusionSDKListener. If no listener is
 * set, nothing happens.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * Channel login failure, reported with type 2 and the channel's code and message.
 */
final class LoginFailureTask implements Runnable {
    private final int errorCode;
    private final String errorMsg;
    final BaseAdapter adapter;

    LoginFailureTask(BaseAdapter adapter, int errorCode, String errorMsg) {
        this.adapter = adapter;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public final void run() {
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (usListener != null) {
            // The sdk name is taken from the adapter at run time. The code is the channel's, for
            // example 32003 for a cancelled login in the quick adapter.
            usListener.onLoginFailed(this.adapter.getSdkName(), 2, this.errorCode, this.errorMsg);
        }
    }
}
