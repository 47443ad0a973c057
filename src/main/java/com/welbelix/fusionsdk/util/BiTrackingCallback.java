/*
 * Request callback that only logs the response map with a "biTrackingBeat " prefix. The flag and
 * message are ignored.
 */
package com.welbelix.fusionsdk.util;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

final class BiTrackingCallback
    implements IFusionRequestCallback {

    BiTrackingCallback(BiReporter biReporter) {
        tracker = biReporter;
    }

    @Override
    public final void onFusionSDKRequestCallback(int flag, String msg, Map map) {
        MkLog.d((new StringBuilder("biTrackingBeat ")).append(map).toString());
    }

    final BiReporter tracker;
}
