// Stand-in for the channel SDK's init listener (not on Maven Central), written from its callers.
package com.quavizo.sdk.listener;

public interface InitListener {

    void onSuccess();

    void onFailed(String error);
}
