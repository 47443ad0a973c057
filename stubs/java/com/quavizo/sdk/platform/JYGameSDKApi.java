// Stand-in for the channel's sign-in and billing SDK (not on Maven Central), written from its callers.
package com.quavizo.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.listener.ExitDialogCallBackListener;
import com.quavizo.sdk.listener.InitListener;
import com.quavizo.sdk.listener.LoginListener;
import com.quavizo.sdk.listener.PaymentCallbackListener;
import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.model.UserInfoResult;
import com.quicksdk.utility.AppConfig;

import java.util.UUID;

/**
 * Sign-in answers with the account named in the channel config (test_account, test_user_id; see
 * AppConfig.setConfigValue), or with a cancel when none is named. Pay answers unpaid unless a test
 * has called setPaid(true). Exit asks with a dialog. raiseRelogin() plays the channel's relogin.
 */
public class JYGameSDKApi {

    private static final JYGameSDKApi instance = new JYGameSDKApi();
    private static boolean paid = false;

    private ReLoginCallBack reLoginCallBack;

    public static JYGameSDKApi getInstance() {
        return instance;
    }

    /**
     * Only tests call this.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void init(Activity activity, String appId, String appKey, InitListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            listener.onFailed("app_id or app_key is empty");
        } else {
            listener.onSuccess();
        }
    }

    public void login(Activity activity, LoginListener listener) {
        String account = AppConfig.getInstance().getConfigValue("test_account");
        if (TextUtils.isEmpty(account)) {
            listener.onLoginFaild("取消登录");
            return;
        }
        int userId = Integer.parseInt(AppConfig.getInstance().getConfigValue("test_user_id"));
        String sessionId = UUID.randomUUID().toString();
        listener.onLoginSuccess(new UserInfoResult(userId, account, sessionId, String.valueOf(userId)));
    }

    public void pay(Activity activity, PayParams payParams, PaymentCallbackListener listener) {
        if (paid) {
            listener.onSuccess(activity, payParams.out_trade_no);
        } else {
            listener.onFailed(activity, "未支付");
        }
    }

    public void exit(final Activity activity, int type, final ExitDialogCallBackListener listener, Object extra) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirmExit(activity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancelExit(activity);
                    }
                })
                .show();
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    /**
     * Plays the channel asking the game to sign in again.
     */
    public void raiseRelogin() {
        if (reLoginCallBack != null) {
            reLoginCallBack.relogin();
        }
    }
}
