package com.welbelix.fusionsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.baseadapter.IAdapterCallback;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.FusionSdkHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.stubserver.FusionServerStub;
import com.welbelix.testsupport.HostTest;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each server request of FusionApi, sent as the program sends it, against the server stand-in: its
 * result reaches the callback the program hands in; a bad sign and a stopped server reach it as a
 * non-zero code with the message.
 */
public class FusionApiTest extends HostTest {
    private final Map<String, Object[]> got = new HashMap<>();
    /**
     * Records each listener call's arguments under the method name. A repeated call overwrites the
     * entry until on() removes it.
     */
    private final FusionSDKListener listener = (FusionSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {FusionSDKListener.class}, (p, m, args) -> got.put(m.getName(), args));
    private Object[] reply;
    private Activity act;
    private BaseAdapter adapter;

    /** The program started and its init answered; results go to the recording listener. */
    private void start() throws Exception {
        act = startProgram(null);
        // A channel name is stored only once the init answer has arrived.
        await(() -> UsLocalSaveHelper.getInstance().getChannelName() != null);
        adapter = (BaseAdapter) FusionSDK.getInstance()._adapter;
        // Results now go to this listener instead of the program's own.
        UsLocalSaveHelper.getInstance().setUsListener(listener);
    }

    /** Arguments of the listener call of that name, once it came. */
    private Object[] on(String call) {
        await(() -> got.containsKey(call));
        // Removing the entry makes the next on() with the same name wait for a new call.
        return got.remove(call);
    }

    private IAdapterCallback callback() {
        // Clearing the field makes reply() wait for this request's answer, not an earlier one.
        reply = null;
        return (code, msg, data) -> reply = new Object[] {code, msg, data};
    }

    private Object[] reply() {
        await(() -> reply != null);
        return reply;
    }

    private static List<String> dialogTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) titles.add(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
        }
        return titles;
    }

    private void login(String channelUid) {
        // Logs in as channel "quick" with the given channel uid.
        adapter.afterLoginSDK(act, BaseAdapter.getApiLoginAccount("player", channelUid, "channel-token"), "quick", null);
    }

    @Test
    public void eachRequestReachesItsCallback() throws Exception {
        start();
        FusionSdkHelper.init(act, listener);
        assertTrue(String.valueOf(on("onInitSuccess")[0]).contains("\"channelName\":\"quick\""));

        // login, and the channel uid of the fusion account
        login("uid-1");
        LoginUserInfo user = (LoginUserInfo) on("onLoginSuccess")[1];
        assertEquals("uid-1", user.getChannelUID());
        // Login stores the fusion account id locally.
        assertEquals(user.getAccountID(), UsLocalSaveHelper.getInstance().getAccountID());
        adapter.getChannelUID4FsAccountID(act, String.valueOf(user.getAccountID()), callback());
        assertEquals(0, reply()[0]);
        assertEquals("uid-1", ((Map) reply[2]).get("channelUid"));

        // startGame: role data to the server and the BI metric
        UsLocalSaveHelper.getInstance().getUsInitParams().showSubmitDataTipDialog = true;
        FusionSDK.getInstance().submitGameData(act, "startGame", "{\"roleID\":\"r1\",\"roleName\":\"hero\",\"serverID\":\"7\"}");
        await(() -> dialogTitles().contains("Fusion startGame 上报成功") && dialogTitles().contains("Bi startGame 上报成功"));

        // order, then the channel's pay; the amount has a point in a locale that writes a comma
        Locale locale = Locale.getDefault();
        // German writes 6 as "6,00", yet the server must get "6.00", so the amount is formatted
        // independently of the locale.
        Locale.setDefault(Locale.GERMANY);
        FusionSDK.getInstance().pay(act, new FsPayParams(6, "gem", "60 gems", "g1", "cp-1", "", 10));
        // The channel pay fails as unpaid; only the order request matters here.
        on("onPayFailed");
        Locale.setDefault(locale);
        assertEquals("6.00", server.lastRequest("order").get("money"));
        FsOrderInfo order = UsLocalSaveHelper.getInstance().getUsOrderInfo();

        // pay notify of that order: unpaid until the server has it paid, then paid, to the
        // adapter's callback and to the listener
        adapter.afterPayNotify(act, order, new JSONObject());
        // The message is argument 2, after errorType and errorCode.
        assertEquals("order not paid", on("onPayFailed")[2]);
        server.markPaid(order.getUsBillNo());
        adapter.afterPayNotify(act, order, new JSONObject(), callback());
        assertEquals(0, reply()[0]);
        assertEquals(order.getUsBillNo(), ((Map) reply[2]).get("orderId"));
        adapter.afterPayNotify(act, order, new JSONObject());
        on("onPaySuccess");
    }

    @Test
    public void badSignAndStoppedServerReachTheCallbacksAsFailures() throws Exception {
        start();
        server.stop();
        // The old server is stopped first to free the port. The new one signs with another key, so
        // every answer fails the sign check.
        server = new FusionServerStub(PORT, "another-key");
        try {
            FusionSdkHelper.init(act, listener);
            assertEquals("sign error", on("onInitFailed")[2]);
            login("uid-2");
            assertEquals("sign error", on("onLoginFailed")[3]);
            adapter.getChannelUID4FsAccountID(act, "10001", callback());
            // A sign error gives code 1; a stopped server gives -1, as below.
            assertEquals(1, reply()[0]);
            assertEquals("sign error", reply[1]);

            // a path the server doesn't serve: retried, and the last answer's status reaches init
            Field params = FusionConfigParamsHelper.class.getDeclaredField("params");
            params.setAccessible(true);
            ((Map<String, String>) params.get(FusionConfigParamsHelper.getInstance())).put("mk_server_url", "http://127.0.0.1:" + PORT + "/none");
            FusionSdkHelper.init(act, listener);
            assertEquals("Not Found", on("onInitFailed")[2]);

            server.stop();
            FusionSdkHelper.init(act, listener);
            String msg = (String) on("onInitFailed")[2];
            // The connection failure message names the port.
            assertTrue(msg, msg.contains(String.valueOf(PORT)));
            adapter.getChannelUID4FsAccountID(act, "10001", callback());
            assertEquals(-1, reply()[0]);
            assertEquals(msg, reply[1]);
        } finally {
            // The default server is restored so later tests see it. The replacement is stopped
            // first, even if it is already stopped.
            server.stop();
            server = FusionServerStub.start(PORT);
        }
    }
}
