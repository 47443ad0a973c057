/*
 * Checks the guards of FusionSDK.pay. Paying before login, paying without role data, and paying
 * less than one fen each show a toast and send no order. Of two pays inside the 1200 ms window,
 * only the first reaches the server.
 */
package com.welbelix.fusionsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.FusionSDKTest;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.testsupport.HostTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayDispatcherTest extends HostTest {

    private static void pay(Activity game, double yuan, String cpOrderId) {
        FsPayParams params = new FsPayParams();
        params.setPayMoney(yuan);
        params.setCpOrderId(cpOrderId);
        FusionSDK.getInstance().pay(game, params);
    }

    /** Lets the 1200 ms window of the last pay pass (PayDispatcher reads the wall clock), then pays. */
    private static void payAfterWindow(Activity game, double yuan, String cpOrderId) throws Exception {
        // PayDispatcher reads the wall clock, so a real sleep is needed; idling a looper would not
        // open the window.
        Thread.sleep(1200);
        pay(game, yuan, cpOrderId);
    }

    @Test
    public void payGuardsTipAndRepeatsWithinTheWindowSendNoOrder() throws Exception {
        Activity game = FusionSDKTest.game();
        pay(game, 6, "a");
        assertEquals("暂未登录不可使用充值功能", ShadowToast.getTextOfLatestToast());
        FusionSDKTest.login(game, "601");
        payAfterWindow(game, 6, "a");
        assertEquals("角色信息为空 请先传递相关角色信息", ShadowToast.getTextOfLatestToast());
        FusionSDK.getInstance().submitGameData(game, "createRole", FusionSDKTest.ROLE_JSON);
        // 0.004 yuan is 0.4 fen, below the one-fen floor.
        payAfterWindow(game, 0.004, "a");
        assertEquals("充值金额不能小于1分", ShadowToast.getTextOfLatestToast());
        // None of the three guarded pays produced an order request.
        assertNull(server.lastRequest("order"));
        payAfterWindow(game, 6, "a");
        // b comes right after a, inside a's window, so it is dropped.
        pay(game, 6, "b");
        await(() -> "a".equals(FusionSDKTest.field("order", "cpOrderId")));
        // The bounded await returns false when no order with cpOrderId b arrives in time.
        assertFalse(await(() -> "b".equals(FusionSDKTest.field("order", "cpOrderId")), 15));
    }
}
