// Stand-in for the UMeng game analytics SDK's UMGameAgent (not on Maven Central), written from its callers; records the calls it gets.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {

    /** Calls received, in order, e.g. "init", "setScenarioType E_UM_GAME", "pay 100.0 0.0 10". */
    public static final List<String> CALLS = new ArrayList<>();

    public static void init(Context context) {
        CALLS.add("init");
    }

    public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
        CALLS.add("setScenarioType " + type);
    }

    public static void pay(double money, double coin, int source) {
        CALLS.add("pay " + money + " " + coin + " " + source);
    }

    public static void onResume(Context context) {
        CALLS.add("onResume");
    }

    public static void onPause(Context context) {
        CALLS.add("onPause");
    }
}
