// Stand-in for the host SDK's exit notifier (not on Maven Central), written from its callers.
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
