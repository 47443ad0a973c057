/*
 * Gives channel adapters a common base: it keeps the game activity and screen options, reads
 * config through FusionConfigParamsHelper, and supplies no-op or default answers for most IAdapter
 * hooks, leaving initSDK, login, logout, pay, exit and isShowExitDialog to subclasses. When a
 * channel SDK reports a result, the subclass calls the matching after* method, which wraps the
 * outcome in a task and posts it to the activity's UI thread. The four-argument login success path
 * also saves the channel account in UsLocalSaveHelper, reports it through BiReporter and then logs
 * in through FusionApi. setAppActivity must run before any after* call, since every dispatch goes
 * through the stored activity.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.FusionSdkHelper;
import com.welbelix.fusionsdk.helper.PermissionHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.helper.StringResources;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.permission.MkPermissionHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 负责 初始化、登录、支付、角色信息提交 等 渠道不同接口不同对应的分发
 */
public abstract class BaseAdapter implements IAdapter {

    /**
     * Set by setAppActivity and used as the UI-thread target for every dispatch and as the context
     * for BI reports and FusionApi calls; while it is null, each dispatch throws inside its try
     * and is logged instead of delivered, except that a pay dispatch then reports failure to the
     * listener directly.
     */
    Activity activity = null;

    /** 默认是横屏 */
    private boolean landScape = true;

    /**
     * 适配器 弹出登录对话框，默认否
     */
    private boolean adapterLoginDialog = false;

    public BaseAdapter() {
    }

    @Override
    public boolean isHandlePermission(Activity activity) {
        return false;
    }

    public String getAppName(Activity activity) {
        return MkUtil.getAppName(activity);
    }

    @Override
    public String getSdkName() {
        return FusionConfigParamsHelper.getInstance().getSDKName();
    }

    @Override
    public int getGameID() {
        return FusionConfigParamsHelper.getInstance().getGameID();
    }

    @Override
    public String getSdkParam(String key) {
        return FusionConfigParamsHelper.getInstance().getSDKParam(key);
    }

    @Override
    public boolean isDebugMode() {
        // Matches "true" in any letter case, so "TRUE" or "True" turn debug on, while a missing
        // value or any other text gives false; lowercasing under Locale.US keeps the comparison
        // independent of the device locale.
        String isDebug = getSdkParam("is_debug");
        return isDebug != null && isDebug.toLowerCase(Locale.US).equals("true");
    }

    @Override
    public void setIsLandScape(boolean isLandScape) {
        landScape = isLandScape;
    }

    @Override
    public boolean isLandScape() {
        return landScape;
    }

    @Override
    public boolean isAdapterLoginDialog() {
        return adapterLoginDialog;
    }

    @Override
    public boolean isShowUserCenter() {
        return false;
    }

    public void setIsAdapterLoginDialog(boolean isDialog) {
        adapterLoginDialog = isDialog;
    }

    @Override
    public boolean isUseAdapterUpdataDialog() {
        return false;
    }

    @Override
    public void setAppActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getAppActivity() {
        return activity;
    }

    @Override
    public String getLoginAccount() {
        return String.valueOf(UsLocalSaveHelper.getInstance().getAccountID());
    }

    /**
     * 渠道用户登录结果对象
     *
     * @param accountName 账号名
     * @param accountID   账号id
     * @param token       登录token
     * @return FusionSdk 渠道用户登录结果对象 ApiLoginAccount
     */
    public static ApiLoginAccount getApiLoginAccount(String accountName, String accountID, String token) {
        // Builds the raw map that ApiLoginAccount takes, with only these three keys set; use the
        // HashMap overload below when more login fields must be carried.
        Map hashMap = new HashMap();
        hashMap.put("accountName", accountName);
        hashMap.put("accountID", accountID);
        hashMap.put("token", token);
        return new ApiLoginAccount(hashMap);
    }

    /**
     * 渠道用户登录结果对象(参数详细)
     *
     * @param hashMap 登录结果参数
     * @return FusionSdk 渠道用户登录结果对象 ApiLoginAccount
     */
    public static ApiLoginAccount getApiLoginAccount(HashMap hashMap) {
        return new ApiLoginAccount(hashMap);
    }

    public Map getUsLoginExts() {
        return UsLocalSaveHelper.getInstance().getUsLoginExts();
    }

    public void setUsPayExts(Map uniteSdkPayExts) {
        UsLocalSaveHelper.getInstance().setUsPayExts(uniteSdkPayExts);
    }

    public String getSDKApaterUid() {
        return UsLocalSaveHelper.getInstance().getSdkAdapterUid();
    }

    /**
     * 切换帐号也需要登录
     *
     * @param activity 游戏的Activity
     * @param params   登录参数
     */
    @Override
    public void switchLogin(Activity activity, String params) {
        // Account switching reuses the subclass's login unchanged with the same params; override
        // this when a channel needs a separate switch flow.
        login(activity, params);
    }

    /**
     * 初始化成功后调用
     */
    @Override
    public void afterInitSDK() {
        dispatchInitResult(true, 0, "");
    }

    @Override
    public void afterInitSDKFailed(int errorCode, String msg) {
        dispatchInitResult(false, errorCode, msg);
    }

    /**
     * 分发 初始化 结果
     *
     * @param isSuccess 成功为真，失败为假
     * @param errorCode 失败时的错误码
     * @param msg       失败时的错误信息
     */
    private void dispatchInitResult(boolean isSuccess, int errorCode, String msg) {
        try {
            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // queues it, so a channel SDK may report init results from a background thread.
            activity.runOnUiThread(new InitResultTask(this, isSuccess, errorCode, msg));

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 适配器初始化成功后,启动Fs的闪屏加载
     */
    @Override
    public void adapterInitSuccessStartFsSplash() {
        // Unlike afterInitSDK, this calls the helper callback directly on the current thread,
        // passing the localized fs_init_success text; nothing happens if no callback was
        // registered.
        IAdapterHelperCallback adapterHelperCallback = UsLocalSaveHelper.getInstance()
                .getAdapterHelperCallback();
        if (adapterHelperCallback != null) {
            adapterHelperCallback.onInitSuccess(StringResources
                    .getString("fs_init_success"));
        }
    }

    /**
     * 适配器初始化失败后,启动Fs的闪屏加载
     */
    @Override
    public void adapterInitFailedStartFsSplash(int error_code, String error_msg) {
        // Same callback lookup as the success path; the channel's own code and message are
        // forwarded unchanged, with 2 as the first argument.
        IAdapterHelperCallback adapterHelperCallback = UsLocalSaveHelper.getInstance()
                .getAdapterHelperCallback();
        if (adapterHelperCallback != null) {
            adapterHelperCallback.onInitFailed(2,
                    error_code,
                    error_msg);
        }
    }

    @Override
    public void afterLogoutSDK() {
        dispatchLogoutResult(true, 0, "");
    }

    @Override
    public void afterLogoutSDKFailed(int errorCode, String msg) {
        dispatchLogoutResult(false, errorCode, msg);
    }

    private void dispatchLogoutResult(boolean isSuccess, int errorCode, String msg) {
        try {
            // Same UI-thread hand-off as init, through LogoutResultTask.
            activity.runOnUiThread(new LogoutResultTask(this, isSuccess, errorCode, msg));

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void afterExitSDK() {
        try {
            // There is no failure variant for exit; ExitSuccessTask records exit tracking and then
            // notifies the listener.
            activity.runOnUiThread(new ExitSuccessTask(this));

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void afterLoginSDKFailed(int errorCode, String msg) {
        // Only the static report is used; the result of getInstance goes unused.
        BiReporter.getInstance();
        BiReporter.reportMessage(activity, msg);

        // The channel message goes to BI as free text before the game sees the failure; the
        // three-argument overload below reports a separate numeric code instead.
        dispatchLoginFailure(errorCode, msg);
    }

    /**
     * Use this overload when the BI report needs its own code: reportCode goes only to BiReporter,
     * while errorCode is what the game's failure dispatch receives.
     */
    public void afterLoginSDKFailed(int errorCode, int reportCode, String msg) {
        BiReporter.getInstance();
        BiReporter.reportErrorCode(activity, reportCode, msg);

        dispatchLoginFailure(errorCode, msg);
    }

    /**
     * 登录失败结果 调用回调 分发
     */
    private void dispatchLoginFailure(int errorCode, String msg) {
        try {
            activity.runOnUiThread(new LoginFailureTask(this, errorCode, msg));

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void afterLoginSDK(ApiLoginAccount account) {
        try {
            // This one-argument form only posts LoginSuccessTask; the four-argument overload below
            // is the one that stores the account and logs in through FusionApi.
            activity.runOnUiThread(new LoginSuccessTask(this, account));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 成功获取渠道用户信息后,调用登录接口来获取FusionSdk用户信息
     *
     * @param activity 游戏的Activity
     * @param account  渠道返回的登录结果对象
     * @param extra    传给登录回调的附加信息
     * @param callback 回调时候的回调对象
     */
    public void afterLoginSDK(Activity activity, ApiLoginAccount account, String extra, IAdapterCallback callback) {
        /* 第一步 保存渠道用户登录结果对象*/
        UsLocalSaveHelper usLocalSaveHelper = UsLocalSaveHelper.getInstance();
        // The account is saved and the logout flag cleared before the FusionApi request starts, so
        // both are already set when LoginCallbackHandler runs.
        usLocalSaveHelper.setSdkUserLoginRet(account);
        usLocalSaveHelper.setLogoutState(false);

        /* 第二步 上报BI数据*/
        BiReporter.getInstance().reportLoginChannel(activity);

        BiReporter.getInstance();
        // account and its accountDetail must be non-null, since they are dereferenced here outside
        // any try; note that reportLoginChannel above uses the activity argument while this report
        // uses the stored activity.
        BiReporter.reportMessage(this.activity, account.accountDetail.toString());

        /* 第三步 登录中间层*/
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // The current listener and the extra text are captured now, and LoginCallbackHandler gets
        // the caller's activity and callback to finish login when FusionApi answers.
        FusionApi.getInstance().login(activity, account, new LoginCallbackHandler(this, activity, callback, usListener, extra));

    }

    @Override
    public void afterPaySDK() {
        dispatchPayResult(true, 0, "");
    }

    @Override
    public void afterPaySDKFailed(int errorCode, String msg) {
        dispatchPayResult(false, errorCode, msg);
    }

    private void dispatchPayResult(boolean isSuccess, int payCode, String payMsg) {
        try {
            activity.runOnUiThread(new PayResultTask(this, isSuccess, payCode, payMsg));

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            // If posting throws, the failure is reported straight to the listener with 2, 34002
            // and the exception message, rather than leaving the pay result unreported.
            String msg = e.getMessage();

            FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
            if (usListener != null) {
                usListener.onPayFailed(2,
                        34002, msg);
            }
        }

    }

    /**
     * Both afterPayNotify overloads send the stored activity, not the activity argument, along
     * with the order and the channel's pay data to FusionApi. This one answers through
     * PayNotifyCallback, while the other wraps the caller's IAdapterCallback in
     * PayNotifyAdapterCallback. Exceptions are logged at debug level only.
     */
    public void afterPayNotify(Activity activity, FsOrderInfo usOrderInfo,
                               JSONObject payResultData) {

        MkLog.i("afterPayNotify");

        try {

            FusionApi.getInstance().notifyPayResult(
                    this.activity,
                    usOrderInfo,
                    payResultData,
                    new PayNotifyCallback(this));

        } catch (Exception e) {
            MkLog.d(e.getMessage(), e);
        }

    }

    public void afterPayNotify(Activity activity, FsOrderInfo usOrderInfo,
                               JSONObject payResultData, IAdapterCallback callback) {
        MkLog.i("afterPayNotify");

        try {

            FusionApi.getInstance().notifyPayResult(
                    this.activity,
                    usOrderInfo,
                    payResultData,
                    new PayNotifyAdapterCallback(this, callback));

        } catch (Exception e) {
            MkLog.d(e.getMessage(), e);
        }

    }

    public void getChannelUID4FsAccountID(Activity activity,
                                          String fsAccountId,
                                          IAdapterCallback callback) {

        MkLog.i("getChannelUID4FsAccountID");

        try {
            // The FS account ID goes to FusionApi.reportEvent, and the answer comes back
            // asynchronously through ChannelUidCallback to the given callback; the activity
            // argument is not used.
            FusionApi.getInstance().reportEvent(this.activity, fsAccountId, new ChannelUidCallback(this, callback));

        } catch (Exception e) {
            MkLog.d(e.getMessage(), e);
        }

    }

    public void sendBiChannelCallback(Activity activity, int code, String msg) {
        BiReporter.getInstance();
        // Reports code and message to BI only, using the stored activity; the game's listener is
        // not notified.
        BiReporter.reportErrorCode(this.activity, code, msg);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // No extension methods are supported by default, and callExtMethod below is a no-op, so a
        // subclass adding one overrides both.
        return false;
    }

    @Override
    public void afterCallExtMethod(String methodName, boolean isSuccess, Object... args) {
        try {
            // args are passed on as received, so CallExtMethodTask gets the same varargs array the
            // adapter supplied.
            activity.runOnUiThread(new CallExtMethodTask(this, methodName, isSuccess, args));

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void callExtMethod(Activity activity, String methodName, Object... args) {
    }

    @Override
    public String getExtrasConfig(String key) {
        return null;
    }

    @Override
    public void afterExtendSDK(int eventCode, String msg) {
        try {
            activity.runOnUiThread(new ExtendResultTask(this, eventCode, msg));

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

    }

    @Override
    public void onExtend(int eventCode, Activity activity) {
    }

    @Override
    public String getPayTokens() {
        return "";
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        try {
            MkLog.i("syncSubmitGameRole");

            // Game data is submitted for every data type; the checks below add extra steps only
            // for types 3 and 4.
            FusionSdkHelper.submitGameData(activity, gameRoleInfo);

            // Types 3 and 4 go to third-party components using the stored activity, while the rest
            // of this method uses the activity argument.
            if (gameRoleInfo.getDataType() == 3 || gameRoleInfo.getDataType() == 4) {
                ThirdComponentsUtil.getInstance().submitGameRoleInfo(this.activity, gameRoleInfo);
            }

            // Only type 3 starts BI reporting and tags Bugly crash reports with the role ID;
            // tagging is skipped when Bugly did not initialize or the role ID is empty, and the
            // inner try keeps a tagging error from skipping the outer handler's flow.
            if (gameRoleInfo.getDataType() == 3) {
                BiReporter.getInstance().startReporting(activity);
                /* 为崩溃分析设置 bugly的用户id  */
                String roleID = gameRoleInfo.getRoleID();
                try {
                    if (UsLocalSaveHelper.getInstance().isBuglyInitSuccess()) {
                        if (!TextUtils.isEmpty(roleID)) {
                            CrashReport.setUserId(activity, roleID);
                            MkLog.d("set bugly userID, roleID=" + roleID);
                        }
                    }
                } catch (Exception e) {
                    MkLog.e(e.getMessage(), e);
                }
            }

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void showFloatView(Activity activity, boolean isShow) {
    }

    @Override
    public void showUserCenter(Activity activity, boolean isShow) {
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
    }

    @Override
    public void onStart(Activity activity) {
        ThirdComponentsUtil.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        ThirdComponentsUtil.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ThirdComponentsUtil.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ThirdComponentsUtil.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Third-party components receive the destroy first, then the BiReporter timer is
        // cancelled.
        ThirdComponentsUtil.getInstance().onDestroy(activity);

        BiReporter.getInstance();
        BiReporter.cancelTimer();
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only requestCode and grantResults are forwarded; the permission names are dropped.
        MkPermissionHandler.getInstance().onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public Context attachBaseContext(Context newBase) {
        return null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only requestCode reaches PermissionHelper; resultCode and data are ignored, so a channel
        // that needs them must override this.
        PermissionHelper.getInstance().onPermissionResult(activity, requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void showUpdataDialog(Activity activity, JSONObject updateJson) {
    }

    @Override
    public ChannelUserInfo getChannelUserInfo() {
        return null;
    }

    @Override
    public boolean isShowLogoutButton() {
        return false;
    }

    @Override
    public boolean isForeign() {
        return false;
    }

    @Override
    public String getChannelFeatureFsUrl() {
        return null;
    }

}
