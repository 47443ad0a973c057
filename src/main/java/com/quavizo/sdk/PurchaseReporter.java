package com.quavizo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.sdk.utils.logger.Logger;

/**
 * 充值记录: counts the purchases per pay way in SharedPreferences
 */

public class PurchaseReporter {

    /** SharedPreferences file name; keys are "pay_" + pay way, values the count. */
    public static final String SP_NAME = "sdk_purchase";

    /**
     * 记录一次充值
     *
     * @param context 上下文
     * @param payWay  充值方式
     */
    public static void reportPurchase(Context context, String payWay) {
        // The count is private to this app and persists across launches.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A null pay way is counted under the key "pay_null", because Java string concatenation
        // turns null into "null".
        String key = "pay_" + payWay;
        // A pay way seen for the first time starts from the default 0, so its first purchase
        // stores 1.
        int count = sp.getInt(key, 0) + 1;
        // apply() writes to disk in the background, but the next getInt already sees the new
        // count.
        sp.edit().putInt(key, count).apply();
        Logger.log("Purchase------" + "pay_way = " + payWay + ", count = " + count);
    }
}
