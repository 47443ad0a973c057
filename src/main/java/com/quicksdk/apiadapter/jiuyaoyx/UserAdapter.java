/*
 * Handles the account side for the channel SDK. login starts the SDK login; on success it builds a
 * UserInfo from the SDK result and passes it to Connect.login together with the login notifier,
 * and it stores the result's pay callback info in payParams for PayAdapter.getPayParams. The
 * userInfo held here is read by PayAdapter for the username and token when paying. logout
 * registers a relogin callback and reports success at once; logoutSuccessed clears userInfo.
 * setGameRoleInfo keeps the role in CheckGameRoleInfo, which PayAdapter reads during pay.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.listener.LoginListener;
import com.quavizo.sdk.model.UserInfoResult;
import com.quavizo.sdk.platform.JYGameSDKApi;

public class UserAdapter implements IUserAdapter {

    private static class AdapterHolder {
        private final static UserAdapter INSTANCE = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    /**
     * Null until loginSuccessed or switchAccountSuccessed builds it, and set back to null by
     * logoutSuccessed.
     */
    private UserInfo userInfo = null;

    String logTag = ActivityAdapter.TAG;
    /**
     * Public because PayAdapter reads it directly; it holds the paycallbackinfo from the last
     * successful login.
     */
    public String payParams;

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");
        try {
            JYGameSDKApi.getInstance().login(activity, new LoginListener() {
                @Override
                public void onLoginSuccess(final UserInfoResult userInfoResult) {
                    // Signals the init notifier again before the login result is handed on.
                    SdkAdapter.getInstance().initSuccessed();
                    // The numeric user id becomes a string through concatenation (1024 becomes
                    // "1024"), and the session id is used as the channel token.
                    UserAdapter.getInstance().loginSuccessed(activity,userInfoResult.getUser_id()+"", userInfoResult.getUsername(), userInfoResult.getSessionid());
                    // Assigned only after loginSuccessed returns; this writes the field of the
                    // same singleton that getInstance returns.
                    payParams = userInfoResult.getPaycallbackinfo();
                }

                @Override
                public void onLoginFaild(String error) {
                    // Only an exact match with this fixed text counts as a cancel. Any other error
                    // is prefixed with "Faild", so "timeout" becomes "Faildtimeout".
                    if ("取消登录".equals(error)) {
                        UserAdapter.getInstance().loginCanceled();
                    } else {
                        UserAdapter.getInstance().loginFailed("Faild" + error);
                    }

                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    public void loginCanceled() {
        Log.d(logTag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(String content) {
        Log.e(logTag, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void loginFailed(Throwable t) {
        Log.e(logTag, "login failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(t.getMessage(), "");
        }
    }

    /**
     * Only builds the UserInfo; the login notifier is passed to Connect.login, which takes over
     * reporting the result.
     */
    public void loginSuccessed(Activity activity, String uid, String username,
                               String channelToken) {
        Log.d(logTag, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(channelToken);
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getLoginNotifier());
    }

    @Override
    public void logout(final Activity activity) {
        Log.d(logTag, "logout");
        try {
            // Registers the relogin callback and reports logout success straight away without
            // waiting for the SDK. Each call registers the same callback object again.
            JYGameSDKApi.getInstance().registerReLoginCallBack(reLoginCallBack);
            logoutSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    /**
     * Created together with the singleton; when the SDK asks for a relogin, this runs
     * logoutSuccessed and clears the stored user.
     */
    ReLoginCallBack reLoginCallBack = new ReLoginCallBack() {
        @Override
        public void relogin() {
            logoutSuccessed();
        }
    };

    public void logoutFailed(String content) {
        Log.e(logTag, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void logoutFailed(Throwable t) {
        Log.e(logTag, "logout failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(t.getMessage(), "");
        }
    }

    /**
     * Clears userInfo before notifying, so getUserInfo already returns null when the notifier
     * runs.
     */
    public void logoutSuccessed() {
        Log.d(logTag, "logout successed");
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,boolean b) {
        Log.d(logTag, "setGameRoleInfo");
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
    }

    public void switchAccountCanceled() {
        Log.d(logTag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * Null content is sent as "", the same as in the login and logout failure helpers.
     */
    public void switchAccountFailed(String content) {
        Log.e(logTag, "switchAccount failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance()
                    .getSwitchAccountNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * Mirrors loginSuccessed but passes the switch-account notifier to Connect.login, so the
     * result goes to that notifier instead.
     */
    public void switchAccountSuccessed(Activity activity, String uid,
                                       String username, String channelToken) {
        Log.d(logTag, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(channelToken);
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getSwitchAccountNotifier());
    }

}
