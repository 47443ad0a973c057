/*
 * Runnable that passes an ext method's name, outcome and arguments to the game's
 * FusionSDKListener. If no listener is set when it runs, the result is dropped.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

final class CallExtMethodTask implements Runnable {
    private final String methodName;
    private final boolean isSuccess;
    private final Object[] args;
    final BaseAdapter adapter;

    CallExtMethodTask(BaseAdapter adapter, String methodName, boolean isSuccess, Object[] args) {
        this.adapter = adapter;
        this.methodName = methodName;
        this.isSuccess = isSuccess;
        this.args = args;
    }

    public final void run() {
        // The listener is read when the task runs, not when it is built, so a listener set in
        // between is still used.
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (usListener != null) {
            usListener.onCallExtMethodResult(this.methodName, this.isSuccess, this.args);
        }
    }
}
