/*
 * Robolectric tests that drive AnalyticsManager through init, one register, three purchases,
 * resume and pause, then compare the static CALLS logs of TeaAgent, EventUtils and UMGameAgent and
 * the UMConfigure state. Each fresh step clears the singleton and the logs and puts CHANNEL_ID 7
 * into manifest metadata, which appears as the channel CHANNAL_7. One test configures both
 * trackers; the other configures each tracker alone and checks that the other one records nothing.
 */
package com.quavizo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AnalyticsManager's calls reach the configured trackers only, both tagged with the manifest channel.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        // Clearing the private singleton by reflection makes each test, and the second fresh call,
        // start from a new AnalyticsManager.
        Field instance = AnalyticsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TeaAgent.CALLS.clear();
        TeaAgent.config = null;
        EventUtils.CALLS.clear();
        UMGameAgent.CALLS.clear();
        Bundle metaData = new Bundle();
        metaData.putInt("CHANNEL_ID", 7);
        // The metadata goes onto the package info the shadow PackageManager returns, so the
        // manager's read of CHANNEL_ID sees 7.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    void runAll() {
        AnalyticsManager m = AnalyticsManager.getInstance();
        m.init(app);
        m.reportRegister();
        // Three pay ways in this order: the UMGameAgent log shows alipay and card both as source
        // 10 and WeChat as 11.
        for (String payWay : new String[] {"alipay", "WeChat", "card"}) m.reportPurchase(app, payWay);
        m.onResume(app);
        m.onPause(app);
    }

    @Test
    public void configuredTrackersGetEveryCall() {
        AnalyticsManager.getInstance().setTeaConfig("game", 42);
        AnalyticsManager.getInstance().setUmengAppKey("umkey");
        runAll();
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("umkey CHANNAL_7", UMConfigure.sAppkey + " " + UMConfigure.sChannel);
        assertEquals("game CHANNAL_7 42", TeaAgent.config.appName + " " + TeaAgent.config.channel + " " + TeaAgent.config.aid);
        assertEquals(Arrays.asList("init", "onResume", "onPause"), TeaAgent.CALLS);
        // The register line carries sdk_ plus the package name, and each purchase is logged with
        // amount 100.
        assertEquals(Arrays.asList("setRegister sdk_" + app.getPackageName() + " true",
                "setPurchase null null null 1 alipay null true 100", "setPurchase null null null 1 WeChat null true 100",
                "setPurchase null null null 1 card null true 100"), EventUtils.CALLS);
        assertEquals(Arrays.asList("init", "setScenarioType E_UM_GAME", "pay 100.0 0.0 10", "pay 100.0 0.0 11",
                "pay 100.0 0.0 10", "onResume", "onPause"), UMGameAgent.CALLS);
    }

    @Test
    public void unconfiguredTrackerGetsNothing() throws Exception {
        AnalyticsManager.getInstance().setTeaConfig("game", 42);
        runAll();
        assertTrue(UMGameAgent.CALLS.isEmpty());
        // Resetting mid-test lets the second half check the Umeng-only setup on its own.
        fresh();
        AnalyticsManager.getInstance().setUmengAppKey("umkey");
        runAll();
        assertTrue(TeaAgent.CALLS.isEmpty() && EventUtils.CALLS.isEmpty());
        // A null config shows TeaAgent was never configured, not just never called.
        assertNull(TeaAgent.config);
    }
}
