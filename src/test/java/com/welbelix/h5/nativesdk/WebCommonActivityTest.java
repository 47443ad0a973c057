/*
 * Drives the program from its launcher activity to the game activity, then calls the page bridge's
 * methods directly, as the page's script would. Each answer is read back from the last javascript:
 * URL the WebView loaded. start() finds the WebView and its bridge. js() waits for a new callback
 * URL and parses its JSON argument, keeping the URL in seen so the same answer is not read twice.
 * The channel's answers are steered through AppConfig values, ConfigManager's private config and
 * the server, which one test stops so that init fails.
 */
package com.welbelix.h5.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.quicksdk.utility.AppConfig;
import com.welbelix.h5.nativesdk.manager.ConfigManager;
import com.welbelix.h5.nativesdk.manager.H5ChannelManager;
import com.welbelix.h5.nativesdk.ui.WebCommonActivity;
import com.welbelix.stubserver.FusionServerStub;
import com.welbelix.testsupport.HostTest;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The page's calls through the injected bridge, from the program's start, and what the WebView got back. */
public class WebCommonActivityTest extends HostTest {
    /**
     * Uses the port HostTest.PORT starts the server on; the game page counts as loaded once the
     * WebView's last URL equals this.
     */
    static final String GAME_URL = "http://127.0.0.1:18765/game";
    /**
     * Set by start(); a test must call start() before using these.
     */
    Activity game;
    WebView web;
    MkH5NativeBridge bridge;

    void start() throws Exception {
        game = startProgram(null);
        // The layout holds a com.tencent.smtt.sdk.WebView, and getView() gives the platform
        // WebView whose Robolectric shadow records loaded URLs and added JavaScript interfaces.
        web = (WebView) ((com.tencent.smtt.sdk.WebView) game.findViewById(game.getResources()
                .getIdentifier("webcommon_content_wv", "id", game.getPackageName()))).getView();
        // Calling this object's methods from the test plays the page calling them through the
        // interface named MkH5NativeBridge.
        bridge = (MkH5NativeBridge) shadowOf(web).getJavascriptInterface("MkH5NativeBridge");
    }

    /**
     * The last callback URL js() returned; it is null before the first call, so then any matching
     * URL counts.
     */
    String seen;

    /** Waits for a new call of the page function and returns its argument. */
    JSONObject js(String function) throws Exception {
        String prefix = "javascript:" + function + "(";
        // Both checks are needed because a callback name repeats (loginCallback comes three
        // times); without the comparison to seen, a second wait would return the earlier answer at
        // once.
        await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(prefix)
                && !shadowOf(web).getLastLoadedUrl().equals(seen));
        String url = seen = shadowOf(web).getLastLoadedUrl();
        // The argument is the text between the opening parenthesis and the last character:
        // javascript:initCallback({"status":"0"}) gives {"status":"0"}. It must be a JSON object
        // or parsing throws.
        return new JSONObject(url.substring(prefix.length(), url.length() - 1));
    }

    @Test
    public void pageCallsGetTheirCallbacks() throws Exception {
        start();
        await(() -> GAME_URL.equals(shadowOf(web).getLastLoadedUrl()));
        bridge.showInit("{}");
        JSONObject init = js("initCallback");
        assertEquals("0", init.getString("status"));
        assertEquals("quick", init.getString("channelName"));

        AppConfig.getInstance().setConfigValue("test_account", ""); // no account: the channel's cancel
        bridge.showLoginView();
        assertEquals("取消登录", js("loginCallback").getString("message"));
        // Calls the result handler directly, because the channel's login only answers with a
        // success or a cancel.
        H5ChannelManager.getInstance().getChannelSdk().onLoginResult("1", "登录失败", null); // a failure with no account
        JSONObject failed = js("loginCallback");
        assertEquals("1", failed.getString("status"));
        assertEquals("登录失败", failed.getString("message"));
        AppConfig.getInstance().setConfigValue("test_account", "player01");
        bridge.showLoginView();
        JSONObject login = js("loginCallback");
        assertEquals("10001", login.getString("userId"));
        // The token is checked only by its form, 32 lowercase hex digits.
        assertTrue(login.getString("token").matches("[0-9a-f]{32}"));

        bridge.submitRoleData("{\"dataType\":3,\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"1\","
                + "\"serverId\":\"s1\",\"serverName\":\"one\",\"vipLevel\":\"0\"}");
        // The role report reaches the server off the main thread, so the test waits until the
        // server has recorded one.
        await(() -> server.lastRequest("role") != null);
        assertEquals("r1", server.lastRequest("role").get("roleId"));

        bridge.showIapView("{\"cpOrderId\":\"c1\",\"productId\":\"p1\",\"productName\":\"gem\","
                + "\"productDescription\":\"gem\",\"totalFee\":\"600\",\"rate\":\"10\"}");
        // The callback's content is not checked; waiting for it is what puts the order request
        // before the next line, which reads the server without waiting.
        js("iapCallback");
        assertEquals("c1", server.lastRequest("order").get("cpOrderId"));

        bridge.getChannelConfig("game_id");
        assertEquals("1001", js("getChannelConfigCallback").getString("configValue"));

        // Under the default logout strategy the page gets logoutCallBack, with that capital B.
        bridge.logout();
        js("logoutCallBack");
        // ConfigManager keeps its config in a private JSONObject; writing into it changes the
        // logout strategy of the running program without reloading anything.
        Field config = ConfigManager.class.getDeclaredField("config");
        config.setAccessible(true);
        ((JSONObject) config.get(ConfigManager.getInstance())).put("mk_fv_logout_strategy", "1");
        // With strategy 1, logout reloads the game page instead of calling back, so the last
        // loaded URL goes back to GAME_URL.
        bridge.logout();
        await(() -> GAME_URL.equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void backKeyExitsThroughTheChannelDialog() throws Exception {
        start();
        await(() -> GAME_URL.equals(shadowOf(web).getLastLoadedUrl()));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage());
        // The click runs the channel's confirmExit, and idling the looper runs what it posted, up
        // to System.exit(0), which trapExit catches as status 0.
        assertEquals(Integer.valueOf(0), trapExit(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(game.isFinishing());
    }

    @Test
    public void failedInitShowsItsMessage() throws Exception {
        // With the server down, init's request fails to connect. The server is restarted in
        // finally, so later tests in the class still find it even if the wait fails.
        server.stop();
        try {
            start();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server = FusionServerStub.start(PORT);
        }
        ShadowAlertDialog error = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        String message = String.valueOf(error.getMessage());
        assertEquals("错误", error.getTitle());
        assertTrue(message.startsWith("Failed to connect"));
        assertNull(shadowOf(web).getLastLoadedUrl());
        // A page init after the failure still gets an answer: status 1 and the same message the
        // dialog showed.
        bridge.showInit("{}");
        JSONObject init = js("initCallback");
        assertEquals("1", init.getString("status"));
        assertEquals(message, init.getString("message"));
    }

    /** WebCommonActivity whose H5 config cannot be read, so it has no game URL. */
    public static class NoH5Config extends WebCommonActivity {
        @Override
        public AssetManager getAssets() {
            // Only calls made from ConfigManager fail, so the activity's other asset reads still
            // work and only the H5 config goes unread.
            for (StackTraceElement e : new Throwable().getStackTrace()) {
                if (e.getClassName().equals(ConfigManager.class.getName())) throw new IllegalStateException();
            }
            return super.getAssets();
        }
    }

    @Test
    public void missingGameUrlShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(NoH5Config.class).setup().get();
        boolean shown = false;
        // Looks through every dialog shown; the test passes if any message starts with
        // h5GameUrl为空.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown |= String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("h5GameUrl为空");
        }
        assertTrue(shown);
        // Here back reaches System.exit(0) without any dialog button being clicked.
        assertEquals(Integer.valueOf(0), trapExit(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
    }
}
