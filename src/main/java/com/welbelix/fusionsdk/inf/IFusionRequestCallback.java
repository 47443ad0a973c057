package com.welbelix.fusionsdk.inf;

import java.util.Map;

/**
 * Result of a fusion server request, delivered on the main thread; code 0 is success.
 */
public interface IFusionRequestCallback {

    /**
     * From ApiBiTrackingRequestCallback, data is never null but may be empty.
     */
    void onFusionSDKRequestCallback(int code, String msg, Map data);
}
