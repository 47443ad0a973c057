/*
 * Runs Alipay payments off the calling thread through one shared helper. getInstance stores the
 * caller's Activity in that instance. startPay and startPayV2 each start a new thread that builds
 * a PayTask on that Activity and waits for its blocking call. The thread then sends the result to
 * the given Handler, as message 1 carrying a String or message 2 carrying a Map.
 */
package com.quavizo.sdk.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.quavizo.sdk.utils.logger.Logger;

import java.util.Map;

/**
 * 类描述:支付宝第三方支付帮助类----------------------------------------------------
 */

public class AlipayHelper {

    private static volatile AlipayHelper instance;
    private Activity activity;

    private AlipayHelper(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * One instance; each call hands it the Activity that later payments run on.
     */
    public static AlipayHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AlipayHelper.class) {
                if (instance == null) {
                    instance = new AlipayHelper(activity);
                }
            }
        }
        // Replaced on every call, including the first, so a payment thread uses whichever Activity
        // was set last before its run method reads the field.
        instance.activity = activity;
        return instance;
    }

    /**
     * 功能说明:开始支付
     *
     * @param payInfo 支付信息签名数据
     * @param handler 消息Handle
     *                return:无返回
     */
    public void startPay(final String payInfo, final Handler handler) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Reads the shared field when the thread runs, not when startPay was called.
                PayTask alipay = new PayTask(activity);

                Logger.log("payInfo:" + payInfo);
                // Blocks until the payment flow ends, which is why this runs on its own thread.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The Handler delivers the message on its own looper's thread, so callers handle
                // the result there; handler must not be null.
                handler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void startPayV2(final String payInfo, final Handler handler) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Logger.log("payInfo:" + payInfo);
                Map<String, String> result = alipay.payV2(payInfo, true);
                alipay.getVersion();

                Message msg = new Message();
                // The value 2 tells the handler that obj is the Map from payV2, not the String
                // that startPay sends.
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
