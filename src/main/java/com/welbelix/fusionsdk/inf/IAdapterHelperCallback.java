package com.welbelix.fusionsdk.inf;

/**
 * Tells the launch screen that the channel adapter has finished its init.
 */
public interface IAdapterHelperCallback {

    void onInitSuccess(String message);

    /**
     * Failure carries a code and a finer sub-code beside the message.
     */
    void onInitFailed(int code, int subCode, String message);
}
