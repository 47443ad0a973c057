/*
 * Handles the server's answer to a login request. On error code 0 it reads the user fields from
 * the response map and stores them in the UsLocalSaveHelper singleton. It then sends tracking, BI
 * and third-party login events, and passes the result to either the adapter callback or the game's
 * FusionSDKListener. The stored values are written before the listener or callback runs, so code
 * reacting to the success can already read them. Any non-zero code shows a tip and reports a login
 * failure instead.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.FusionSdkHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingManager;

import java.util.HashMap;
import java.util.Map;

final class LoginCallbackHandler implements IFusionRequestCallback {
    private final Activity activity;
    /**
     * When non-null, this callback gets the raw response map, and the listener is not told of the
     * success here.
     */
    private final IAdapterCallback callback;
    private final FusionSDKListener listener;
    private final String sdkName;
    final BaseAdapter adapter;

    LoginCallbackHandler(BaseAdapter adapter, Activity activity, IAdapterCallback callback, FusionSDKListener listener, String sdkName) {
        this.adapter = adapter;
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
        this.sdkName = sdkName;
    }

    public final void onFusionSDKRequestCallback(int errorCode, String errorMsg, Map data) {
        if (errorCode == 0) {
            // The map must hold an Integer under "userId": a missing key unboxes null and throws,
            // and another boxed type fails the cast.
            int accountId = ((Integer) data.get("userId")).intValue();
            String username = (String) data.get("username");
            String token = (String) data.get("token");
            String accessToken = (String) data.get("accessToken");
            String channelUid = (String) data.get("channelUid");
            String channelName = (String) data.get("channelName");
            // String.valueOf turns a missing "ext" entry into the text "null", which is not empty,
            // so only a real empty string skips the ext parsing below.
            String extString = String.valueOf(data.get("ext"));
            if (!TextUtils.isEmpty(extString)) {
                HashMap extMap = MkUtil.getMap4RequestResponseJsonStr(extString);
                UsLocalSaveHelper.getInstance().setUsLoginExts(extMap);
            }

            UsLocalSaveHelper.getInstance().setAccountID(accountId);
            UsLocalSaveHelper.getInstance().setAccountName(username);

            UsLocalSaveHelper.getInstance().setAccessToken(accessToken);
            UsLocalSaveHelper.getInstance().setSdkAdapterUid(channelUid);
            UsLocalSaveHelper.getInstance().setFusionToken(token);
            UsLocalSaveHelper.getInstance().setChannelName(channelName);
            TrackingManager.onLoginSuccess(String.valueOf(accountId));

            // First-login accounts also get a registration event. For the tracking manager it
            // comes after the login event, while for third-party components it comes before their
            // login event.
            if (FusionSdkHelper.isFirstLogin(extString)) {
                TrackingManager.registerAccount(String.valueOf(accountId));
            }

            BiReporter.getInstance().reportLogin(this.activity);

            if (FusionSdkHelper.isFirstLogin(extString)) {
                ThirdComponentsUtil.getInstance().onUsersRegister(this.activity);
            }

            ThirdComponentsUtil.getInstance().onUsersLogin(this.activity);
            LoginUserInfo loginUserInfo;
            // With no adapter callback, the listener gets a LoginUserInfo built from four of the
            // fields. Otherwise the callback receives the same errorCode 0, message and full map.
            if (this.callback == null) {
                loginUserInfo = new LoginUserInfo(accountId, username, accessToken, channelUid);
                MkLog.i(loginUserInfo.toString());
                this.listener.onLoginSuccess(this.sdkName, loginUserInfo);
            } else {
                this.callback.onCallback(errorCode, errorMsg, data);
            }
        } else {
            // The tip uses the adapter's activity, not the one given to this handler. The listener
            // gets the fixed values 3 and 12002 with the server message.
            MkUtil.showTip(this.adapter.activity, errorMsg);
            this.listener.onLoginFailed(this.sdkName, 3, 12002, errorMsg);
        }

    }

}
