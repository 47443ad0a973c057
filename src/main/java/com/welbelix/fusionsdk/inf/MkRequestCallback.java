package com.welbelix.fusionsdk.inf;

import com.welbelix.fusionsdk.entity.FsInitParams;

import java.util.HashMap;

/**
 * One server request as ApiRequestSender and NetClient see it: the fields it sends and the raw
 * HTTP result (success with the body, or failure with the error message).
 */
public interface MkRequestCallback {

    /**
     * Called when the request is built, to get the fields to send.
     */
    HashMap getDataMap(FsInitParams initParams);

    /**
     * When success is false, message is the error text, not a reply body.
     */
    void onRequestCallback(int requestCode, boolean success, String message);
}
