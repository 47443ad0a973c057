/*
 * Runnable that turns the channel's logout outcome into listener calls. A success first updates
 * the shared state and the third-party components. A failure carries the channel's code and
 * message.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

/**
 * Channel logout result; a success marks the logout state, so the next login switches account.
 */
final class LogoutResultTask implements Runnable {
    private final boolean logoutSuccess;
    private final int errorCode;
    private final String errorMsg;
    final BaseAdapter adapter;

    LogoutResultTask(BaseAdapter adapter, boolean logoutSuccess, int errorCode, String errorMsg) {
        this.adapter = adapter;
        this.logoutSuccess = logoutSuccess;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public final void run() {
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (this.logoutSuccess) {
            // Set before the listener hears of it, so a login started from onLogoutSuccess already
            // sees the logout state.
            UsLocalSaveHelper.getInstance().setLogoutState(true);
            // Third-party components are told of the logout even when no listener is set.
            ThirdComponentsUtil.getInstance().onUserLogout(this.adapter.activity);
            if (usListener != null) {
                usListener.onLogoutSuccess();
            }
        } else if (usListener != null) {
            // Type 2 marks a channel-side failure, such as code 33002 from the quick adapter.
            usListener.onLogoutFailed(2, this.errorCode, this.errorMsg);
        }
    }
}
