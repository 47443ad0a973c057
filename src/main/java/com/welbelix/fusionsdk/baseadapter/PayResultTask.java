/*
 * Runnable that delivers a payment outcome to the game listener stored in UsLocalSaveHelper,
 * sending tracking and third-party payment events first on success. The listener and the current
 * order are read when run, not when built, so they reflect whatever was stored last.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingManager;

final class PayResultTask implements Runnable {
    private final boolean paySuccess;
    private final int failCode;
    private final String failMessage;
    final BaseAdapter adapter;

    PayResultTask(BaseAdapter adapter, boolean paySuccess, int failCode, String failMessage) {
        this.adapter = adapter;
        this.paySuccess = paySuccess;
        this.failCode = failCode;
        this.failMessage = failMessage;
    }

    public final void run() {
        MkLog.i("afterPaySDK,isPaySuccess=" + this.paySuccess);
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // With no listener registered, nothing is reported and no tracking or third-party events
        // are sent; only an error is logged.
        if (usListener != null) {
            if (this.paySuccess) {
                FsOrderInfo orderInfo = UsLocalSaveHelper.getInstance().getUsOrderInfo();
                if (orderInfo != null) {
                    // A null order skips both events, but the listener is still told of success.
                    TrackingManager.trackPayment(orderInfo.getUsBillNo(), "default", (float) orderInfo.getPayMoney());
                }

                if (orderInfo != null) {
                    ThirdComponentsUtil.getInstance().onPaySuccess(this.adapter.activity, orderInfo);
                }

                usListener.onPaySuccess();
            } else {
                // Failures pass the fixed type 2 with the code and message given at construction.
                usListener.onPayFailed(2, this.failCode, this.failMessage);
            }
        } else {
            MkLog.e("afterPaySDK，未设置SDK支付监听器,无法回调支付结果");
        }

    }
}
