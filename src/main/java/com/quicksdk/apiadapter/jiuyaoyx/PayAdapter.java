/*
 * Connects the framework's pay request to the channel SDK. pay keeps the order and its SDK order
 * id, and fills the shared PayParams object from three sources: the order, the role info kept by
 * CheckGameRoleInfo, and the user that UserAdapter holds after login. It then starts the SDK
 * payment, whose callbacks end in paySuccessed or payFailed. Those helpers read the stored order
 * fields, so they report on the most recent pay call. Each helper reports to the QuickSDK pay
 * notifier only when one is registered.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.quavizo.sdk.listener.PaymentCallbackListener;
import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.platform.JYGameSDKApi;

public class PayAdapter implements IPayAdapter {

    /**
     * The holder class is first loaded on the first getInstance call, so the single instance is
     * created lazily, and class initialization guarantees it is built only once.
     */
    private static class AdapterHolder {
        private final static PayAdapter INSTANCE = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    /**
     * Joins the base callback path, the channel type, "/" and the product code; for example,
     * channel type 12 and product code abc give the base path followed by "12/abc".
     */
    public String getCallbackURL() {
        StringBuilder b = new StringBuilder();
        b.append("http://callback.sdk.quicksdk.net/callback/").append(
                AppConfig.getInstance().getChannelType()).append("/")
                .append(AppConfig.getInstance().getProductCode());
        return b.toString();
    }

    String logTag = ActivityAdapter.TAG;
    private String sdkOrderId;
    private OrderInfo orderInfo;
    /**
     * One PayParams object is reused by every pay call; each call overwrites its fields rather
     * than building a new object.
     */
    PayParams payParams  = new PayParams();

    /**
     * A count of 1 gives just the goods name, while any other count is prefixed as digits, so 5 of
     * "Gems" gives "5Gems". This needs orderInfo from an earlier pay call.
     */
    public String getGoodsDes() {
        StringBuilder b = new StringBuilder();
        b.append(orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                .append(orderInfo.getGoodsName());
        return b.toString();
    }

    /**
     * Prefers the SDK order id and falls back to the CP order id when that id is null or empty.
     */
    public String getOrderId() {
        return TextUtils.isEmpty(sdkOrderId) ? orderInfo.getCpOrderID()
                : sdkOrderId;
    }

    @Override
    public String getPayParams() {
        // Returns the pay callback info that UserAdapter stored on login success; it stays null
        // until a login succeeds.
        return UserAdapter.getInstance().payParams;
    }

    @Override
    public void pay(Activity activity, String sdkOrderID, String parameters,
                    OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(logTag, "pay");
        // A null order is reported as a failure without touching the stored orderInfo, so
        // payFailed reports the previous order's CP id, or "" if there is none.
        if (orderInfo == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        } else {
            sdkOrderId = sdkOrderID;
            this.orderInfo = orderInfo;

            try{
                // The role info must be stored first, because the CheckGameRoleInfo getters used
                // below read it.
                CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
                payParams.extendsinfo =  getOrderId();
                // getUserInfo returns null before login; calling a method on it here throws, and
                // the outer catch turns that into payFailed(Throwable).
                payParams.username= UserAdapter.getInstance().getUserInfo(activity).getUserName();
                payParams.token= UserAdapter.getInstance().getUserInfo(activity).getChannelToken();
                try{
                    // A server id that is not a plain integer, such as "s1", is sent as 0.
                    payParams.serverid= Integer.parseInt(CheckGameRoleInfo.getServerID());
                }catch (java.lang.NumberFormatException e){
                    Log.e(logTag,"serverid不是int");
                    payParams.serverid= 0;
                }

                payParams.role_id=  CheckGameRoleInfo.getGameRoleID();
                payParams.amount=  (float) orderInfo.getAmount();
                payParams.role_name=  CheckGameRoleInfo.getGameRoleName();
                payParams.product_name=  orderInfo.getGoodsName();
                payParams.servername=  CheckGameRoleInfo.getServerName();
                // out_trade_no and extendsinfo both carry the same id from getOrderId.
                payParams.out_trade_no = getOrderId();
                Log.d(logTag, "payParams&&" + payParams.toString());


                JYGameSDKApi.getInstance().pay(activity, payParams,new PaymentCallbackListener() {
                    @Override
                    public void onSuccess(Activity activity, String result) {
                        paySuccessed();
                    }

                    @Override
                    public void onFailed(Activity activity, String error) {
                        payFailed("Falied" + error);
                    }


                });

            }catch (Exception e) {
                // Any exception thrown while building the parameters or starting the SDK payment
                // is reported to ExCollector and then passed to the framework as a failure.
                ExCollector.reportError(e, ExNode.PAY);
                payFailed(e);
            }
        }
    }

    /**
     * Reports the CP order id of the stored order, so a pay call must already have set orderInfo.
     */
    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onCancel(orderInfo.getCpOrderID());
        }
    }

    /**
     * A null content is sent as "", and the order id falls back to "" when no order has been
     * stored yet.
     */
    public void payFailed(String content) {
        Log.e(logTag, "pay failed: " + content);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance()
                    .getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
                            content == null ? "" : content, "");
        }
    }

    public void payFailed(Throwable t) {
        Log.e(logTag, "pay failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
        }
    }

    /**
     * Sends the raw SDK order id, not the getOrderId fallback, together with the CP order id and
     * the order's extras.
     */
    public void paySuccessed() {
        Log.d(logTag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance()
                    .getPayNotifier()
                    .onSuccess(sdkOrderId, orderInfo.getCpOrderID(),
                            orderInfo.getExtrasParams());
        }
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

    }
}
