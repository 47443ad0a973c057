// Stand-in for the host SDK's session check (not on Maven Central), written from its callers; no network.
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class Connect {

    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    /**
     * Checks the session the channel gave: a user id and a token make a valid one. The answer goes
     * to the notifier given, if any.
     */
    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.getUID()) || TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onFailed("invalid session", "");
        } else {
            notifier.onSuccess(userInfo);
        }
    }
}
