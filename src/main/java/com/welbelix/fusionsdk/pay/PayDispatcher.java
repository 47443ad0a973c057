/*
 * Starts a purchase. Calls arriving within 1200 ms of the last accepted one are dropped. Otherwise
 * FusionApi is asked to create the order, and its answer goes to PayRequestCallback along with the
 * pay params, role and activity.
 */
package com.welbelix.fusionsdk.pay;

import android.app.Activity;

import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * 负责 购买 分发
 */
public final class PayDispatcher {

    /**
     * 上次调用支付接口时间
     */
    private static long lastPayTimeMillis = 0L;

    /**
     * 发起支付
     *
     * @param activity     游戏的Activity上下文
     * @param fsPayParams  支付下单参数对象FsPayParams
     * @param gameRoleInfo 角色信息对象
     */
    public static void pay(Activity activity, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo) {
        long nowMills = System.currentTimeMillis();
        // Example: after a call accepted at 5000 ms, a call at 5800 ms (800 < 1200) returns with
        // only a debug log and no callback to the game, while one at 6300 ms proceeds; the initial
        // 0 lets the first call through.
        if (nowMills - lastPayTimeMillis < 1200) {
            MkLog.d("频繁调用支付接口 请稍候重试");
            return;
        } else {
            lastPayTimeMillis = System.currentTimeMillis();
        }

        FusionApi.getInstance().pay(activity, fsPayParams, gameRoleInfo, new PayRequestCallback(fsPayParams, gameRoleInfo, activity));
    }

}
