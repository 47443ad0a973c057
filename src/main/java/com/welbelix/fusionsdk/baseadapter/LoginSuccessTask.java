/*
 * Runnable that first stores the channel's login account in UsLocalSaveHelper and then reports the
 * login to the game's listener. The user it reports is built from the account values the helper
 * holds.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkUtil;

/**
 * Hands a channel login that needs no server login to the game, with the stored user.
 */
final class LoginSuccessTask implements Runnable {
    private final ApiLoginAccount account;
    final BaseAdapter adapter;

    LoginSuccessTask(BaseAdapter adapter, ApiLoginAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    public final void run() {
        UsLocalSaveHelper saveHelper = UsLocalSaveHelper.getInstance();
        // Stored before the listener is checked, so the account is saved even when no listener is
        // set.
        saveHelper.setSdkUserLoginRet(this.account);
        FusionSDKListener usListener = saveHelper.getUsListener();
        if (usListener != null) {
            // The channel's details go as JSON text. The second argument is built from the id,
            // name, token and adapter uid that UsLocalSaveHelper holds.
            usListener.onLoginSuccess(MkUtil.getJsonStr4Map(this.account.accountDetail),
                    new LoginUserInfo(saveHelper.getAccountID(), saveHelper.getAccountName(),
                            saveHelper.getAccessToken(), saveHelper.getSdkAdapterUid()));
        }
    }
}
