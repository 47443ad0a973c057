// Stand-in for the Tea (AppLog) SDK's EventUtils (not on Maven Central), written from its callers; records the calls it gets.
package com.ss.android.common.lib;

import java.util.ArrayList;
import java.util.List;

public class EventUtils {

    /** Calls received, in order, e.g. "setRegister sdk_com.example true". */
    public static final List<String> CALLS = new ArrayList<>();

    public static void setRegister(String method, boolean isSuccess) {
        CALLS.add("setRegister " + method + " " + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId,
                                   int contentNumber, String paymentChannel, String currency,
                                   boolean isSuccess, int currencyAmount) {
        CALLS.add("setPurchase " + contentType + " " + contentName + " " + contentId + " "
                + contentNumber + " " + paymentChannel + " " + currency + " " + isSuccess + " "
                + currencyAmount);
    }
}
