/*
 * Bridges the fusion BaseAdapter to the quick channel SDK. initSDK registers a notifier on
 * QuickSDK for each channel event, then calls Sdk.init. Each notifier turns the channel's outcome
 * into the matching after* call, with a fixed error code. Game calls such as login, logout, pay,
 * role submit and exit pass straight to Sdk, with orders and roles converted to the channel's
 * entity types. The notifiers are set before Sdk.init, so they are in place for its first report.
 * initReported is the only state the adapter keeps.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkLog;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

/**
 * 渠道 quick 的适配器：调用交给 com.quicksdk.Sdk，各 notifier 的结果转为 BaseAdapter 的 after* 分发
 */
public class SDKquickAdapter extends BaseAdapter {

    /**
     * The channel reports init success again on each login; only the first report of an initSDK
     * goes on to the server init.
     */
    private boolean initReported = false;

    @Override
    public void initSDK(Activity activity) {
        // Reset here so that a new initSDK again reaches the server init on its first success
        // report.
        initReported = false;
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // Later success reports, such as those arriving with each login, are dropped. A
                // failure has no guard and reaches afterInitSDKFailed every time.
                if (!initReported) {
                    initReported = true;
                    afterInitSDK();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                // 31002 is the init failure code. Login, logout and pay failures use 32002, 33002
                // and 34002, and their cancels end in 003 instead.
                afterInitSDKFailed(31002, message);
            }
        });
        // One notifier serves login and switch account.
        SwitchAccountNotifier loginNotifier = new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Builds the login account from the channel's user name, uid and token. The same
                // path runs after a switch account.
                afterLoginSDK(getAppActivity(), getApiLoginAccount(userInfo.getUserName(), userInfo.getUID(),
                        userInfo.getToken()), getSdkName(), null);
            }

            @Override
            public void onCancel() {
                afterLoginSDKFailed(32003, "取消登录");
            }

            @Override
            public void onFailed(String message, String trace) {
                afterLoginSDKFailed(32002, message);
            }
        };
        // One instance serves both roles, so a switched account is reported exactly like a new
        // login.
        QuickSDK.getInstance().setLoginNotifier(loginNotifier);
        QuickSDK.getInstance().setSwitchAccountNotifier(loginNotifier);
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                afterLogoutSDK();
            }

            @Override
            public void onFailed(String message, String trace) {
                afterLogoutSDKFailed(33002, message);
            }
        });
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                // The channel's order ids and extras are not passed on. The base class only learns
                // that the pay succeeded.
                afterPaySDK();
            }

            @Override
            public void onCancel(String cpOrderId) {
                afterPaySDKFailed(34003, "取消支付");
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                afterPaySDKFailed(34002, message);
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                afterExitSDK();
            }

            // No after* call follows, so the game sees no exit event at all.
            @Override
            public void onFailed(String message, String trace) {
                // 取消退出，游戏继续
                MkLog.d("exit canceled, " + message);
            }
        });
        Sdk.getInstance().init(activity);
    }

    @Override
    public void login(Activity activity, String params) {
        Sdk.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        Sdk.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject ext) {
        OrderInfo orderInfo = new OrderInfo();
        // The fusion bill number becomes the channel's cp order id, which the pay notifier hands
        // back as cpOrderId.
        orderInfo.setCpOrderID(fsOrderInfo.getUsBillNo());
        orderInfo.setGoodsName(fsOrderInfo.getGoodsName());
        orderInfo.setCount(fsOrderInfo.getGoodsCount());
        orderInfo.setAmount(fsOrderInfo.getPayMoney());
        orderInfo.setExtrasParams(fsOrderInfo.getCpExt());
        // The role comes from the game's argument here, not from anything the adapter stored.
        Sdk.getInstance().pay(activity, orderInfo, toChannelRole(gameRoleInfo));
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // The base class handles the fusion side first; only then does the channel get the
        // converted role.
        super.submitGameRoleInfo(activity, gameRoleInfo);
        // The flag is true only for the createRole scene, which getDataType numbers 2.
        Sdk.getInstance().setGameRoleInfo(activity, toChannelRole(gameRoleInfo), gameRoleInfo.getDataType() == 2);
    }

    @Override
    public void exit(Activity activity) {
        Sdk.getInstance().exit(activity);
    }

    @Override
    public boolean isShowExitDialog() {
        return Sdk.getInstance().isShowExitDialog();
    }

    /**
     * Copies only the server id and name and the role id and name. Level, vip and the other fields
     * stay unset on the channel role.
     */
    private static com.quicksdk.entity.GameRoleInfo toChannelRole(GameRoleInfo gameRoleInfo) {
        com.quicksdk.entity.GameRoleInfo roleInfo = new com.quicksdk.entity.GameRoleInfo();
        roleInfo.setServerID(gameRoleInfo.getServerID());
        roleInfo.setServerName(gameRoleInfo.getServerName());
        roleInfo.setGameRoleID(gameRoleInfo.getRoleID());
        roleInfo.setGameRoleName(gameRoleInfo.getRoleName());
        return roleInfo;
    }
}
