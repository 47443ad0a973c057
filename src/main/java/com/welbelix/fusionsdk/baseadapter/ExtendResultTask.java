/*
 * Runnable that passes an extend event's code and message to the game's FusionSDKListener. If no
 * listener is set, the event is dropped.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

final class ExtendResultTask implements Runnable {
    private final int eventCode;
    private final String msg;
    final BaseAdapter adapter;

    ExtendResultTask(BaseAdapter adapter, int eventCode, String msg) {
        this.adapter = adapter;
        this.eventCode = eventCode;
        this.msg = msg;
    }

    public final void run() {
        // The listener is read at run time, not at construction.
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (usListener != null) {
            usListener.onExtendResult(this.eventCode, this.msg);
        }
    }
}
