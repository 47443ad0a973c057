package com.welbelix.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import com.quavizo.sdk.platform.JYGameSDKApi;
import com.quicksdk.utility.AppConfig;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.bugly.crashreport.CrashReport;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.testsupport.HostTest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FusionSDKTest extends HostTest {
    /**
     * Minimal role JSON; its roleID r1 is what the server later receives as roleId.
     */
    public static final String ROLE_JSON = "{\"roleID\":\"r1\",\"serverID\":\"s1\"}";

    /** The program started to its game activity, the server's init answered. */
    public static Activity game() throws Exception {
        Activity game = startProgram(null);
        // A non-null channel name marks that the init answer has been stored.
        await(() -> UsLocalSaveHelper.getInstance().getChannelName() != null);
        return game;
    }

    /** Signs in through FusionSDK as the channel account uid, until its login metric reached the server. */
    public static void login(Activity game, String uid) {
        // These AppConfig values choose the channel account that login signs in as, so uid 501
        // gives account player501.
        AppConfig.getInstance().setConfigValue("test_account", "player" + uid);
        AppConfig.getInstance().setConfigValue("test_user_id", uid);
        FusionSDK.getInstance().login(game);
        // Login counts as done only when the last ext request is a login metric whose userId
        // equals the stored account id.
        await(() -> "login".equals(field("ext", "methodName"))
                && String.valueOf(UsLocalSaveHelper.getInstance().getAccountID()).equals(field("ext", "userId")));
    }

    /** A field of the last request of the action at the server stand-in, or null. */
    public static String field(String action, String key) {
        Map<String, String> fields = server.lastRequest(action);
        // Null when the action has no request yet, which await then treats as not done.
        return fields == null ? null : fields.get(key);
    }

    @Test
    public void roleDataIsRoutedByDataType() throws Exception {
        Activity game = game();
        login(game, "501");
        FusionSDK sdk = FusionSDK.getInstance();
        sdk.submitGameData(game, "levelUp", ROLE_JSON); // contains: server and BI
        await(() -> "levelUp".equals(field("role", "scene")) && "levelUp".equals(field("ext", "methodName")));
        // These scenes send no role request, so the assert after gameInit still sees levelUp as
        // the last role scene.
        String[] local = {"selectServer", "shopOpen"}; // fusion kept local; attach: no server call
        for (String scene : local) sdk.submitGameData(game, scene, ROLE_JSON);
        sdk.submitGameData(game, "gameInit", ROLE_JSON); // BI only
        await(() -> "gameInit".equals(field("ext", "methodName")));
        assertEquals("levelUp", field("role", "scene"));
        // Sent again after gameInit; they add no ext metric either, as the final assert shows.
        for (String scene : local) sdk.submitGameData(game, scene, ROLE_JSON);
        sdk.submitGameData(game, "logout", ROLE_JSON); // fusion, to the server
        await(() -> "logout".equals(field("role", "scene")));
        assertEquals("r1", field("role", "roleId"));
        assertEquals("gameInit", field("ext", "methodName"));
    }

    /**
     * A null AssetManager makes the config read fail, which is the path under test.
     */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            return null;
        }
    }

    @Test
    public void initWithoutConfigToastsAndFails() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records every listener call as its method name plus arguments, so the
        // test can assert the one exact call.
        FusionSDKListener listener = (FusionSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FusionSDKListener.class}, (p, m, args) -> {
                    calls.add(m.getName() + Arrays.asList(args));
                    return null;
                });
        Activity activity = Robolectric.buildActivity(NoConfigActivity.class).get();
        FusionSDK.getInstance().init(activity, new FsInitParams(), listener);
        String tip = "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!";
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        // Exactly one onInitFailed with 1, 21001 and the same tip text, and Tracking stays empty
        // because init stopped early.
        assertEquals(Arrays.asList("onInitFailed[1, 21001, " + tip + "]"), calls);
        assertTrue(Tracking.CALLS.isEmpty());
    }

    @Test
    public void otherPublicCallsGiveWhatTheAdapterGives() throws Exception {
        Activity game = game();
        FusionSDK sdk = FusionSDK.getInstance();
        assertEquals("quick", sdk.getSdkName());
        // mk_bi_snid is found as an fs config key but not as an extras key.
        assertEquals("9", sdk.getFsConfig("mk_bi_snid"));
        assertFalse(sdk.isSupportMethod("share"));
        assertNull(sdk.getExtrasConfig("mk_bi_snid"));
        assertNull(sdk.getChannelUserInfo());
        assertSame(game, sdk.attachBaseContext(game));
        // Counting toasts before and after shows neither call added one.
        int toasts = ShadowToast.shownToastCount();
        sdk.callExtMethod(game, "share", "x"); // is_debug false: no tip
        sdk.reportExceptionUserData(game, "level", "12");
        assertEquals("12", CrashReport.getUserData(game, "level"));
        assertEquals(toasts, ShadowToast.shownToastCount());
        sdk.onDestroy(game);
        // The last Tracking call after onDestroy is exit.
        assertEquals("exit", Tracking.CALLS.get(Tracking.CALLS.size() - 1));
    }

    @Test
    public void trackingAndBuglyStartFromConfigKeys() throws Exception {
        assertTrue(UsLocalSaveHelper.getInstance().isBuglyInitSuccess());
        Activity game = game();
        login(game, "502");
        FusionSDK.getInstance().submitGameData(game, "createRole", ROLE_JSON);
        // Marking the platform as paid lets pay complete and produce its payment metric.
        JYGameSDKApi.setPaid(true);
        FsPayParams pay = new FsPayParams();
        pay.setPayMoney(6);
        pay.setCpOrderId("c1");
        FusionSDK.getInstance().pay(game, pay);
        // Five calls are expected, init, login, register, order and payment, and pay finishes
        // asynchronously, hence the wait.
        await(() -> Tracking.CALLS.size() == 5);
        String id = String.valueOf(UsLocalSaveHelper.getInstance().getAccountID());
        // The order id Tracking sees is the bill number the SDK stored, and payMoney 6 appears as
        // 6.0 CNY.
        String order = UsLocalSaveHelper.getInstance().getUsOrderInfo().getUsBillNo();
        assertEquals(Arrays.asList("init trackingio-demo-key quick", "login " + id, "register " + id,
                "order " + order + " CNY 6.0", "payment " + order + " default CNY 6.0"), Tracking.CALLS);
    }
}
