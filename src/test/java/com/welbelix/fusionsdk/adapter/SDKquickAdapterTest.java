package com.welbelix.fusionsdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.quavizo.sdk.platform.JYGameSDKApi;
import com.quicksdk.apiadapter.jiuyaoyx.PayAdapter;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.testsupport.HostTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The channel "quick" as the program calls it: FusionSDK -> SDKquickAdapter -> com.quicksdk ->
 * the jiuyaoyx plug-in -> the channel stand-in, with the fusion server stand-in behind.
 */
public class SDKquickAdapterTest extends HostTest {
    /**
     * The results in the order the listener got them; next() reads this list by index.
     */
    private final List<String> events = new ArrayList<>();
    private final FusionSDK sdk = FusionSDK.getInstance();
    private Activity activity;

    /** Inits FusionSDK from the program's launcher activity with a listener recording each result. */
    private void init() {
        activity = Robolectric.buildActivity(SDKquickSplashActivity.class).setup().get();
        assertEquals("initOk", next(() -> sdk.init(activity, new FsInitParams(), new Recorder())));
        assertNotNull(server.lastRequest("init"));
    }

    /** Runs the call and returns the first result the listener gets after it. */
    private String next(Runnable call) {
        // The count is taken before the call, so a result that arrives during run() still counts
        // and older results are skipped.
        int count = events.size();
        call.run();
        await(() -> events.size() > count);
        return events.get(count);
    }

    @Test
    public void loginLogoutSwitchLoginAndRelogin() {
        init();
        // the channel config's account reaches the server; the listener gets the user id the server gave it (its first: 10001)
        assertEquals("login 10001", next(() -> sdk.login(activity)));
        Map<String, String> first = server.lastRequest("login");
        // The uid and user name come from the channel config, not from the fusion account.
        assertEquals("20001", first.get("channelUid"));
        assertEquals("player01", first.get("channelUserName"));

        assertEquals("logout", next(() -> sdk.logout(activity)));
        assertTrue(UsLocalSaveHelper.getInstance().isLogoutState());
        // after a logout the login goes through switchLogin: a new channel sign-in and server login
        assertEquals("login 10001", next(() -> sdk.login(activity)));
        // A different token shows the channel signed in again instead of reusing the first
        // session.
        assertNotEquals(first.get("channelToken"), server.lastRequest("login").get("channelToken"));
        assertFalse(UsLocalSaveHelper.getInstance().isLogoutState());

        // the channel's relogin (its callback registered by the logout) is reported as a logout
        assertEquals("logout", next(() -> JYGameSDKApi.getInstance().raiseRelogin()));
        assertTrue(UsLocalSaveHelper.getInstance().isLogoutState());
    }

    @Test
    public void payUnpaidThenPaid() throws Exception {
        init();
        next(() -> sdk.login(activity));
        // Pay is refused without role data, so the role is submitted first.
        sdk.submitGameData(activity, "selectServer", "{\"serverID\":\"1\",\"roleID\":\"r1\",\"roleName\":\"n\"}");
        FsPayParams params = new FsPayParams();
        params.setPayMoney(6);
        params.setGoodsName("gem");
        params.setCpOrderId("cp1");
        assertEquals("payFailed Falied未支付", next(() -> sdk.pay(activity, params)));
        // the order id the server issued is the channel's out_trade_no
        String orderId = UsLocalSaveHelper.getInstance().getUsOrderInfo().getUsBillNo();
        // Order ids issued by the server start with "FS".
        assertTrue(orderId.startsWith("FS"));
        assertEquals(orderId, PayAdapter.getInstance().getOrderId());

        JYGameSDKApi.setPaid(true);
        Thread.sleep(1200); // PayDispatcher drops a pay within 1200 ms of the last one
        assertEquals("paid", next(() -> sdk.pay(activity, params)));
        // A second pay gets a new order id from the server.
        assertNotEquals(orderId, PayAdapter.getInstance().getOrderId());
    }

    @Test
    public void exitConfirmedOnlyAfterConfirm() {
        init();
        assertTrue(sdk.isShowExitDialog());
        sdk.exit(activity);
        // The dialog is posted to the main looper, so the looper is idled before the dialog is
        // read.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling reports nothing to the listener.
        assertFalse(events.contains("exit"));

        // A second exit shows a fresh dialog, and only its confirm reports exit.
        sdk.exit(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("exit", next(() -> ShadowAlertDialog.getLatestAlertDialog()
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
    }

    private class Recorder implements FusionSDKListener {
        public void onInitSuccess(String jsonData) { events.add("initOk"); }
        public void onInitFailed(int errorType, int errorCode, String msg) { events.add("initFailed " + msg); }
        public void onLoginSuccess(String jsonData, LoginUserInfo info) { events.add("login " + info.getAccountID()); }
        public void onLoginFailed(String jsonData, int errorType, int errorCode, String msg) {
            events.add("loginFailed " + errorCode);
        }
        public void onLogoutSuccess() { events.add("logout"); }
        public void onLogoutFailed(int errorType, int errorCode, String msg) { events.add("logoutFailed"); }
        public void onPaySuccess() { events.add("paid"); }
        public void onPayFailed(int errorType, int errorCode, String msg) { events.add("payFailed " + msg); }
        public void onExitSuccess() { events.add("exit"); }
        /**
         * Extension results are not recorded because no test here waits for them.
         */
        public void onExtendResult(int type, String data) { }
        public void onCallExtMethodResult(String extCallName, boolean isSuccess, Object... result) { }
    }
}
