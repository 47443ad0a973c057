package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Reyun TrackingIO SDK (not served on Maven Central): it sends nothing and only
 * records the calls it gets, in order, for a reader such as a test.
 */
public class Tracking {
    public static final List<String> calls = new ArrayList<String>();

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        calls.add("init " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        calls.add("register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        calls.add("login " + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        calls.add("order " + orderId + " " + currency + " " + amount);
    }

    public static void setPayment(String orderId, String paymentType, String currency, float amount) {
        calls.add("payment " + orderId + " " + paymentType + " " + currency + " " + amount);
    }

    public static void exitSdk() {
        calls.add("exit");
    }
}
