/*
 * Each main call gets a success method. Apart from exit, each also gets a failure method with an
 * error type, a code and a message. Login results also carry JSON data, and login success a
 * LoginUserInfo.
 */
package com.welbelix.fusionsdk.listener;

import com.welbelix.fusionsdk.entity.LoginUserInfo;

/**
 * Results of the fusion SDK calls, reported to the game.
 */
public interface FusionSDKListener {

    void onInitSuccess(String jsonData);

    void onInitFailed(int errorType, int errorCode, String msg);

    void onLoginSuccess(String jsonData, LoginUserInfo loginUserInfo);

    void onLoginFailed(String jsonData, int errorType, int errorCode, String msg);

    void onLogoutSuccess();

    void onLogoutFailed(int errorType, int errorCode, String msg);

    void onPaySuccess();

    void onPayFailed(int errorType, int errorCode, String msg);

    void onExitSuccess();

    void onExtendResult(int type, String data);

    void onCallExtMethodResult(String extCallName, boolean isSuccess, Object... result);
}
