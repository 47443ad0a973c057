package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * Hands the server's channel uid for a fusion account to the adapter's callback.
 */
final class ChannelUidCallback implements IFusionRequestCallback {
    final BaseAdapter adapter;
    private final IAdapterCallback callback;

    ChannelUidCallback(BaseAdapter adapter, IAdapterCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public final void onFusionSDKRequestCallback(int code, String msg, Map data) {
        // A null callback drops the reply. Otherwise code, message and data pass through
        // unchanged.
        if (this.callback != null) {
            this.callback.onCallback(code, msg, data);
        }
    }
}
