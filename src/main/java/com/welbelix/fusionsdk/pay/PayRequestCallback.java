/*
 * Handles FusionApi's answer to an order request. On success it builds an FsOrderInfo from the
 * server's orderId, notifyUrl and ext plus the pay params, saves it in UsLocalSaveHelper, tracks
 * it, and tells third-party components. It then passes the order to the channel adapter's pay. If
 * the request failed or no adapter exists, the game's listener gets onPayFailed, with a different
 * code for each case.
 */
package com.welbelix.fusionsdk.pay;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.helper.StringResources;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingManager;

import java.util.Map;

final class PayRequestCallback implements IFusionRequestCallback {

    /** 支付地下单参数对象 */
    private final FsPayParams payParams;
    /** 游戏角色信息对象 */
    private final GameRoleInfo gameRoleInfo;
    /** 游戏上下文对象 */
    private final Activity activity;

    /**
     * @param payParams    支付地下单参数对象
     * @param gameRoleInfo 游戏角色对象
     * @param activity     游戏上下文对象
     */
    PayRequestCallback(FsPayParams payParams, GameRoleInfo gameRoleInfo, Activity activity) {
        this.payParams = payParams;
        this.gameRoleInfo = gameRoleInfo;
        this.activity = activity;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String msg, Map paramsMap) {

        // A code of 0 means the order was created; any other code is treated as failure, and
        // msg is shown to the player.
        if (code == 0) {

            /* 渠道支付 */
            IAdapter iAdapter = AdapterFactory.getAdapter();
            if (iAdapter != null) {
                // orderId and notifyUrl are cast to String, so the map must hold them as strings;
                // ext goes through String.valueOf, which turns a missing value into the text
                // "null".
                String orderId = (String) paramsMap.get("orderId");
                String notifyUrl = (String) paramsMap.get("notifyUrl");
                String ext = String.valueOf(paramsMap.get("ext"));

                String goodsId = payParams.getGoodsId();
                int payType = payParams.getPayType();

                FsOrderInfo fsOrderInfo = new FsOrderInfo(payParams.getPayMoney(), payParams.getGoodsName(), payParams.getGoodsDesc(), goodsId,
                        payParams.getGoodsCount(), orderId, notifyUrl, ext,
                        0, payParams.getExchangeGoldRate(), "", payType);

                MkLog.i(fsOrderInfo.toString());
                MkLog.i(gameRoleInfo.toString());


                /* 本地存储 订单对象 */
                UsLocalSaveHelper.getInstance().setUsOrderInfo(fsOrderInfo);

                // The order was saved just above, so it is already stored before tracking and
                // before the adapter's pay call; the pay amount is narrowed to float for tracking.
                TrackingManager.trackOrder(orderId, (float) payParams.getPayMoney());

                /* 通知部分第三方组件,要进行支付了*/
                ThirdComponentsUtil.getInstance().onPayRequest(activity, fsOrderInfo);

                // The whole server response is converted to a JSON object and passed as ext, so
                // the adapter sees every field, not only those copied into the order.
                iAdapter.pay(activity, fsOrderInfo, gameRoleInfo, MkUtil.getJsonObject4Map(paramsMap));

            } else {
                /* 因未找到支付适配器,故 支付失败 */
                String failedMsg = StringResources.getString("fs_msg_payment_failed");
                try {
                    FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
                    if (usListener != null) {
                        // With no adapter the listener gets 3 and 24002 with the localized
                        // payment-failed text; without a listener the failure is only logged.
                        usListener.onPayFailed(3,
                                24002,
                                failedMsg);
                    } else {
                        MkLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
                    }
                } catch (Exception e) {
                    MkLog.e(e.getMessage(), e);
                }
            }

        } else {
            // The server's message is shown to the player and also passed to the listener with 3
            // and 14002; when no listener is set, the failure is only logged.
            MkUtil.showTip(activity, msg);
            try {

                FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
                if (usListener != null) {
                    usListener.onPayFailed(3,
                            14002, msg);
                } else {
                    MkLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
                }

            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }
        }
    }

}
