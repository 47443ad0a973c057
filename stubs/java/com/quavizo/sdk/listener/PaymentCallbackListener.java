// Stand-in for the channel SDK's pay listener (not on Maven Central), written from its callers.
package com.quavizo.sdk.listener;

import android.app.Activity;

public interface PaymentCallbackListener {

    void onSuccess(Activity activity, String result);

    void onFailed(Activity activity, String error);
}
