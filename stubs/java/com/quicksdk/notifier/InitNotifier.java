// Stand-in for the host SDK's init notifier (not on Maven Central), written from its callers.
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
