// Stand-in for the channel SDK's relogin callback (not on Maven Central), written from its callers.
package com.quavizo.sdk.callback;

public interface ReLoginCallBack {

    void relogin();
}
