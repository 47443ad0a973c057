/*
 * Wraps two analytics backends, Tea Agent and UMeng, behind one shared instance that forwards
 * lifecycle, registration and purchase events. Each backend is turned on only by its setter, which
 * also stores its key. init then starts the enabled backends and records the package name. The
 * later report and lifecycle calls check the same flags, so each event reaches only the backends
 * that were enabled.
 */
package com.quavizo.sdk;

import android.content.Context;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.quavizo.sdk.utils.ChannelUtils;
import com.quavizo.sdk.utils.logger.Logger;

/**
 * 统计管理类
 */

public class AnalyticsManager {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AnalyticsManager instance = null;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by init and used to name the Tea Agent registration event; it is null until init runs.
     */
    private String packageName;

    //Tea Agent
    private String appName;
    private int aid;
    /**
     * The flags start false, so a backend whose setter never runs is skipped by every method
     * below.
     */
    private boolean teaEnabled = false;

    //UMeng
    private String appKey;
    private boolean umengEnabled = false;


    /**
     * 设置Tea Agent 参数
     *
     * @param appName 平台标识
     * @param aid     平台ID
     */
    public void setTeaConfig(String appName, int aid) {
        this.appName = appName;
        this.aid = aid;
        this.teaEnabled = true;
    }


    /**
     * 设置UMeng AppKey
     *
     * @param appKey Appkey
     */
    public void setUmengAppKey(String appKey) {
        this.appKey = appKey;
        this.umengEnabled = true;
    }


    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        packageName = context.getPackageName();

        // The setters must run before init. A backend enabled afterwards has its flag set, so its
        // report calls run, but this setup step never ran for it.
        if (teaEnabled) {
            //Tea Agent
            TeaAgent.init(TeaConfigBuilder.create(context)
                    .setAppName(appName)
                    .setChannel("CHANNAL_" + ChannelUtils.getChannel(context))
                    .setAid(aid)
                    .createTeaConfig());
            Logger.log("TeaAgent init------" + "TeaAgent_AppName = " + appName +
                    "\nTeaAgent_Aid = " + aid);
        }

        if (umengEnabled) {
            //UMeng
            UMConfigure.init(context, appKey, "CHANNAL_" + ChannelUtils.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(false);

            UMGameAgent.init(context);

            UMGameAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
            Logger.log("UMeng init------" + "UMeng_AppKey = " + appKey);
        }
    }


    /**
     * 上报注册
     */
    public void reportRegister() {

        if (teaEnabled) {
            // Example: for package com.example.game the event name is sdk_com.example.game; before
            // init it becomes sdk_null.
            EventUtils.setRegister("sdk_" + packageName, true);
            Logger.log("TeaAgent Register------" + "sdk_" + packageName);
        }

    }


    /**
     * 上报充值
     *
     * @param payWay 充值方式
     */
    public void reportPurchase(Context context, String payWay) {
        if (teaEnabled) {
            // Only the pay way varies here; the other arguments are null or fixed, so each
            // purchase reports the same numeric values.
            EventUtils.setPurchase(null, null, null, 1, payWay, null, true, 100);
            Logger.log("TeaAgent Purchase------" + "pay_way = " + payWay);
        }

        if (umengEnabled) {
            // Maps alipay, in any letter case, to 10, wechat to 11 and any other value to 10.
            // payWay must not be null here, since equalsIgnoreCase is called on it.
            UMGameAgent.pay(100, 0.0, payWay.equalsIgnoreCase("alipay") ? 10 : payWay.equalsIgnoreCase("wechat") ? 11 : 10);
            Logger.log("UMeng Purchase------" + "pay_way = " + payWay);
        }
        // Runs whether or not either backend is enabled.
        PurchaseReporter.reportPurchase(context, payWay);
    }


    /**
     * Activity OnResume 回调
     *
     * @param context 上下文
     */
    public void onResume(Context context) {
        if (teaEnabled) {
            TeaAgent.onResume(context);
            Logger.log("TeaAgent onResume");
        }

        if (umengEnabled) {
            MobclickAgent.onResume(context);
            UMGameAgent.onResume(context);
            Logger.log("UMeng onResume");
        }
    }

    /**
     * Activity OnPause 回调
     *
     * @param context 上下文
     */
    public void onPause(Context context) {
        if (teaEnabled) {
            TeaAgent.onPause(context);
            Logger.log("TeaAgent onPause");
        }

        if (umengEnabled) {
            MobclickAgent.onPause(context);
            UMGameAgent.onPause(context);
            Logger.log("UMeng onPause");
        }
    }


}
