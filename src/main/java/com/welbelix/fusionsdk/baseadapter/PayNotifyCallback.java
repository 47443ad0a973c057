package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * The server's answer to a pay notify decides the pay result the game gets.
 */
final class PayNotifyCallback implements IFusionRequestCallback {
    final BaseAdapter adapter;

    PayNotifyCallback(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onFusionSDKRequestCallback(int code, String msg, Map data) {
        // Only code 0 counts as paid. Any other code becomes the failure code, sent with the
        // server's message.
        if (code == 0) {
            this.adapter.afterPaySDK();
        } else {
            this.adapter.afterPaySDKFailed(code, msg);
        }
    }
}
