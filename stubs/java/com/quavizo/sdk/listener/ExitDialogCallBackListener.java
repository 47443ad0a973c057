// Stand-in for the channel SDK's exit dialog listener (not on Maven Central), written from its callers.
package com.quavizo.sdk.listener;

import android.app.Activity;

public interface ExitDialogCallBackListener {

    void confirmExit(Activity activity);

    void cancelExit(Activity activity);
}
