/*
 * Defines what a channel adapter must offer on top of the IFusionActivitySDK lifecycle hooks.
 * Game-side calls such as initSDK, login, switchLogin, logout, pay, exit and submitGameRoleInfo
 * request work from the adapter. The after* methods are how the adapter reports the channel SDK's
 * answers back. BaseAdapter implements most of these, posting each after* result to the game
 * activity's UI thread, and leaves initSDK, login, logout, pay, exit and isShowExitDialog to
 * concrete adapters.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;

import org.json.JSONObject;

/**
 * 方法回调通知主线程，使用RUN_ON_UI_THREAD方法中使用
 */
public interface IAdapter extends IFusionActivitySDK {

    /**
     * Called when the channel SDK fails to initialize; BaseAdapter forwards the code and message
     * to the registered IAdapterHelperCallback on the calling thread.
     */
    void adapterInitFailedStartFsSplash(int errorCode, String errorMsg);

    void adapterInitSuccessStartFsSplash();

    void afterCallExtMethod(String methodName, boolean isSuccess, Object... args);

    /**
     * Reports that the exit started by exit completed; the interface has no failure counterpart
     * for exit.
     */
    void afterExitSDK();

    void afterExtendSDK(int eventCode, String msg);

    void afterInitSDK();

    void afterInitSDKFailed(int errorCode, String msg);

    void afterLoginSDK(ApiLoginAccount account);

    void afterLoginSDKFailed(int errorCode, String msg);

    void afterLogoutSDK();

    void afterLogoutSDKFailed(int errorCode, String msg);

    void afterPaySDK();

    void afterPaySDKFailed(int errorCode, String msg);

    Context attachBaseContext(Context newBase);

    void callExtMethod(Activity activity, String methodName, Object... args);

    void exit(Activity activity);

    int getGameID();

    String getLoginAccount();

    /**
     * @return SDK名称
     */
    String getSdkName();

    String getSdkParam(String key);

    /**
     * 分发计费点
     *
     * @return 计费点信息
     */
    String getPayTokens();

    /**
     * @param extrasID 参数key
     * @return 获取CP的配置参数
     */
    String getExtrasConfig(String extrasID);

    /**
     * Must be set before any after* call, because BaseAdapter posts every result through this
     * activity.
     */
    void setAppActivity(Activity activity);

    void setIsLandScape(boolean isLandScape);

    /**
     * 初始化渠道SDK
     *
     * @param activity 游戏的Activity
     */
    void initSDK(Activity activity);

    /**
     * 是否由适配器弹出登录对话框，默认false
     */
    boolean isAdapterLoginDialog();

    boolean isDebugMode();

    boolean isHandlePermission(Activity activity);

    boolean isLandScape();

    /**
     * 是否显示渠道退出对话框
     */
    boolean isShowExitDialog();

    boolean isShowUserCenter();

    /**
     * Pairs with callExtMethod and afterCallExtMethod; BaseAdapter answers false for every name.
     */
    boolean isSupportMethod(String methodName);

    boolean isUseAdapterUpdataDialog();

    void login(Activity activity, String params);

    void logout(Activity activity);

    void onExtend(int eventCode, Activity activity);

    void showFloatView(Activity activity, boolean isShow);

    void showUpdataDialog(Activity activity, JSONObject updateJson);

    void showUserCenter(Activity activity, boolean isShow);

    void switchLogin(Activity activity, String params);

    /**
     * 提交游戏角色信息
     *
     * @param activity     游戏的Activity
     * @param gameRoleInfo 角色信息
     */
    void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    /**
     * 用于渠道支付
     *
     * @param activity     游戏的Activity
     * @param orderInfo    订单信息
     * @param gameRoleInfo 角色信息
     * @param ext          扩展信息。
     */
    void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject ext);

    /**
     * 获取用户信息接口
     */
    ChannelUserInfo getChannelUserInfo();

    /**
     * 是否显示注销按钮，默认不显示
     */
    boolean isShowLogoutButton();

    boolean isForeign();

    String getChannelFeatureFsUrl();

}
