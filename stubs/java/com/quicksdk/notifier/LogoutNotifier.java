// Stand-in for the host SDK's logout notifier (not on Maven Central), written from its callers.
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
