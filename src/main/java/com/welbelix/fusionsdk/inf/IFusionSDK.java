/*
 * The game-facing contract. init takes the params and a FusionSDKListener, whose result methods
 * match login, logout, pay and exit; those four take the current activity and return void. The
 * remaining calls cover capability queries, extension calls by name, data and exception reports,
 * user centre and float view display, and Application access.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * The public calls of the fusion SDK.
 */
public interface IFusionSDK {

    void init(Activity activity, FsInitParams fsInitParams, FusionSDKListener listener);

    void login(Activity activity);

    void logout(Activity activity);

    void pay(Activity activity, FsPayParams fsPayParams);

    void exit(Activity activity);

    void setIsLandScape(boolean landScape);

    boolean isShowExitDialog();

    boolean isSupportMethod(String methodName);

    String getSdkName();

    void callExtMethod(Activity activity, String methodName, Object... paramObjects);

    String getExtrasConfig(String key);

    void submitGameData(Activity activity, String dataType, String jsonData);

    void showFloatView(Activity activity, boolean isShow);

    void reportExceptionData(Activity activity, String errorType, String errorMes, String metaData);

    void reportExceptionUserData(Activity activity, String key, String value);

    /**
     * Deprecated, yet still abstract here, so every implementation must provide it.
     */
    @Deprecated
    void sendBiData(Activity activity, String eventName, String extension);

    boolean isShowUserCenter();

    void showUserCenter(Activity activity, boolean isShow);

    ChannelUserInfo getChannelUserInfo();

    boolean isShowLogoutButton();

    /**
     * Returns a Context, so an implementation can give back the base or a wrapper of it.
     */
    Context attachBaseContext(Context baseContext);

    Application getApplication();

    Context getApplicationContext();
}
