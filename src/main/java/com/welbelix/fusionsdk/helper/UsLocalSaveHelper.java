/*
 * Process-wide holder of SDK session state: init params, the game listener, pay params and current
 * order, login account data, role info, per-SDK init flags, extension maps and application
 * references. Other classes write to it as events happen and read from it later instead of passing
 * values along. For example, login handling stores the account and token fields, and payment
 * handling reads the listener and order. It is a lazily created singleton whose getters return the
 * stored references directly.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import java.util.HashMap;
import java.util.Map;

public class UsLocalSaveHelper {
    private static UsLocalSaveHelper instance;
    private FsInitParams usInitParams = null;
    private FusionSDKListener usListener;
    private FsPayParams usPayParams = null;


    private FsOrderInfo usOrderInfo;
    /**
     * Starts false and is changed only through setLogoutState.
     */
    private boolean logoutState = false;

    private GameRoleInfo usGameRoleInfo = null;

    private int accountID;
    private String accountName;
    private String channelName;
    private String accessToken;
    private String fusionToken;
    private String sdkAdapterUid;
    private String biCreative;
    private Map gameData = null;

    private ApiLoginAccount sdkUserLoginRet;
    /**
     * The request URL and language start as empty strings, not null.
     */
    private String fsRealRequestUrl = "";
    private String currentLanguage = "";

    private IAdapterHelperCallback adapterHelperCallback;
    private Application fsApplication;
    private Context fsApplicationContext;

    /**
     * Set to true by the application helper once crash reporting is initialised; this class never
     * resets it.
     */
    private boolean buglyInitSuccess = false;

    /**
     * Keyed by SDK name, with Boolean values for finished or failed init.
     */
    private Map sdkInitStates = new HashMap();
    private Map usPayExts = null;
    private Map usLoginExts = null;
    private Map usRoleExts = null;

    private int review = 0;

    /**
     * Before any login, the account getters return "" and 0 rather than null, and sdkUserLoginRet
     * is a fresh ApiLoginAccount instead of null.
     */
    private UsLocalSaveHelper() {
        accountID = 0;
        accountName = "";
        fusionToken = "";
        accessToken = "";
        sdkAdapterUid = "";
        biCreative = "";
        channelName = "";
        sdkUserLoginRet = new ApiLoginAccount();
    }

    /**
     * Created on first call; the static instance is never replaced afterwards, so every caller
     * shares the same state.
     */
    public static UsLocalSaveHelper getInstance() {
        if (instance == null) {
            instance = new UsLocalSaveHelper();
        }
        return instance;
    }

    public Application getFsApplication() {
        return fsApplication;
    }

    public void setFsApplication(Application fsApplication) {
        this.fsApplication = fsApplication;
    }

    public Context getFsApplicationContext() {
        return fsApplicationContext;
    }

    public void setFsApplicationContext(Context fsApplicationContext) {
        this.fsApplicationContext = fsApplicationContext;
    }

    public FsOrderInfo getUsOrderInfo() {
        return usOrderInfo;
    }

    public void setUsOrderInfo(FsOrderInfo usOrderInfo) {
        this.usOrderInfo = usOrderInfo;
    }

    public GameRoleInfo getUsGameRoleInfo() {
        // Never returns null. An unset role falls back to GameRoleInfo.getInstance with two empty
        // strings, and that result is not stored in this field.
        return usGameRoleInfo != null ? usGameRoleInfo : GameRoleInfo.getInstance("", "");
    }

    public void setUsGameRoleInfo(GameRoleInfo usGameRoleInfo) {
        this.usGameRoleInfo = usGameRoleInfo;
    }

    public int getAccountID() {
        return accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSdkAdapterUid() {
        return sdkAdapterUid;
    }

    public void setSdkAdapterUid(String sdkAdapterUid) {
        this.sdkAdapterUid = sdkAdapterUid;
    }

    public String getBiCreative() {
        return biCreative;
    }

    public void setBiCreative(String biCreative) {
        this.biCreative = biCreative;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Map getGameData() {
        return gameData;
    }

    public void setGameData(Map gameData) {
        this.gameData = gameData;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getFusionToken() {
        return fusionToken;
    }

    public void setFusionToken(String fusionToken) {
        this.fusionToken = fusionToken;
    }

    /**
     * Marking the same SDK finished and then failed overwrites the entry with FALSE.
     */
    public void setSdkInitFinished(String sdkName) {
        this.sdkInitStates.put(sdkName, Boolean.TRUE);
    }

    public void setSdkInitFailed(String sdkName) {
        this.sdkInitStates.put(sdkName, Boolean.FALSE);
    }

    /**
     * True only for a stored TRUE, so a failed SDK and one never reported both read false.
     */
    public boolean isSdkInitFinished(String sdkName) {
        return Boolean.TRUE.equals(this.sdkInitStates.get(sdkName));
    }

    /**
     * The extension maps start null and are returned as stored. The login handler sets usLoginExts
     * only when the response has a non-empty ext string.
     */
    public Map getUsPayExts() {
        return usPayExts;
    }

    public void setUsPayExts(Map usPayExts) {
        this.usPayExts = usPayExts;
    }

    public Map getUsLoginExts() {
        return usLoginExts;
    }

    public void setUsLoginExts(Map usLoginExts) {
        this.usLoginExts = usLoginExts;
    }

    public Map getUsRoleExts() {
        return usRoleExts;
    }

    public void setUsRoleExts(Map usRoleExts) {
        this.usRoleExts = usRoleExts;
    }

    /**
     * Without init params, error tips are off; with them, the showErrTip field decides.
     */
    public boolean isShowErrTip() {
        return usInitParams != null ? usInitParams.showErrTip : false;
    }

    public boolean isShowLoadingDialog() {
        // Always true, whatever the init params hold.
        return true;
    }

    public int getLogLevel() {
        // Without init params the log level is 1.
        return usInitParams != null ? usInitParams.logLevel : 1;
    }

    /**
     * Name and game ID come from FusionConfigParamsHelper, so they reflect the loaded config and
     * cannot be set through this class.
     */
    public String getSdkName() {
        return FusionConfigParamsHelper.getInstance().getSDKName();
    }

    public int getGameID() {
        return FusionConfigParamsHelper.getInstance().getGameID();
    }

    public FsInitParams getUsInitParams() {
        return usInitParams;
    }

    public void setUsInitParams(FsInitParams usInitParams) {
        this.usInitParams = usInitParams;
    }

    public FsPayParams getUsPayParams() {
        return usPayParams;
    }

    public void setUsPayParams(FsPayParams usPayParams) {
        this.usPayParams = usPayParams;
    }

    public FusionSDKListener getUsListener() {
        return usListener;
    }

    public void setUsListener(FusionSDKListener usListener) {
        this.usListener = usListener;
    }

    public ApiLoginAccount getSdkUserLoginRet() {
        return sdkUserLoginRet;
    }

    public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
        this.sdkUserLoginRet = sdkUserLoginRet;
    }

    public boolean isLogoutState() {
        return logoutState;
    }

    public void setLogoutState(boolean logoutState) {
        this.logoutState = logoutState;
    }

    public String getFsRealRequestUrl() {
        return fsRealRequestUrl;
    }

    public void setFsRealRequestUrl(String fsRealRequestUrl) {
        this.fsRealRequestUrl = fsRealRequestUrl;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public IAdapterHelperCallback getAdapterHelperCallback() {
        return adapterHelperCallback;
    }

    public void setAdapterHelperCallback(IAdapterHelperCallback adapterHelperCallback) {
        this.adapterHelperCallback = adapterHelperCallback;
    }

    public boolean isBuglyInitSuccess() {
        return buglyInitSuccess;
    }

    public void setBuglyInitSuccess(boolean buglyInitSuccess) {
        this.buglyInitSuccess = buglyInitSuccess;
    }


    /**
     * Returns the int exactly as stored, which is 0 until setReview is called.
     */
    public int isReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }
}
