package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * Hands the server's answer to a pay notify to the adapter's own callback.
 */
final class PayNotifyAdapterCallback implements IFusionRequestCallback {
    final BaseAdapter adapter;
    private final IAdapterCallback callback;

    PayNotifyAdapterCallback(BaseAdapter adapter, IAdapterCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public final void onFusionSDKRequestCallback(int code, String msg, Map data) {
        // Without a callback the server's answer is dropped and nothing reaches the game from
        // here.
        if (this.callback != null) {
            this.callback.onCallback(code, msg, data);
        }
    }
}
