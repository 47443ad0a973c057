// Stand-in for the Reyun TrackingIO SDK (not on Maven Central), written from its callers; sends nothing, records the calls it gets.
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Tracking {
    public static final List<String> CALLS = new ArrayList<String>();

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        CALLS.add("init " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        CALLS.add("register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        CALLS.add("login " + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        CALLS.add("order " + orderId + " " + currency + " " + amount);
    }

    public static void setPayment(String orderId, String paymentType, String currency, float amount) {
        CALLS.add("payment " + orderId + " " + paymentType + " " + currency + " " + amount);
    }

    public static void exitSdk() {
        CALLS.add("exit");
    }
}
