// Stand-in for the channel SDK's sign-in listener (not on Maven Central), written from its callers.
package com.quavizo.sdk.listener;

import com.quavizo.sdk.model.UserInfoResult;

public interface LoginListener {

    void onLoginSuccess(UserInfoResult userInfoResult);

    /**
     * A cancel comes as the error text "取消登录".
     */
    void onLoginFaild(String error);
}
