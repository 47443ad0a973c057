/*
 * Robolectric tests of AlipayHelper against the Alipay SDK classes on the test classpath: one pays
 * twice and checks the answers posted to a handler, the other checks that getInstance rebinds the
 * existing helper to a newer activity.
 */
package com.quavizo.sdk.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbelix.testsupport.HostTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Alipay SDK's own answers reach the handler: what 1 with pay's String, what 2 with payV2's Map. */
@RunWith(RobolectricTestRunner.class)
public class AlipayHelperTest {

    /** The SDK answers "repeat request" within 3 s of its last pay (and of clock start). */
    static void waitRepeatGuard() {
        // Advancing the main looper's clock by 3 s moves past the guard window, so the next pay is
        // not refused as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void payAnswersReachTheHandler() throws Exception {
        // Resetting the singleton makes the helper be built on this test's activity.
        Field instance = AlipayHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, since the looper recycles the original once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        AlipayHelper helper = AlipayHelper.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        waitRepeatGuard();
        helper.startPay("biz_content=x", handler);
        // Answers arrive asynchronously, so the test waits for each one before the next pay.
        HostTest.await(() -> got.size() == 1);
        waitRepeatGuard();
        helper.startPayV2("biz_content=x", handler);
        HostTest.await(() -> got.size() == 2);
        assertEquals(1, got.get(0).what);
        assertTrue(((String) got.get(0).obj).contains("resultStatus={4000}"));
        assertEquals(2, got.get(1).what);
        // The Map answer holds the bare code "4000", while the String answer embeds it as
        // resultStatus={4000}.
        assertEquals("4000", ((Map<?, ?>) got.get(1).obj).get("resultStatus"));
    }

    @Test
    public void laterPaymentsRunOnTheNewActivity() throws Exception {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        AlipayHelper helper = AlipayHelper.getInstance(first.get());
        // Destroying the first activity before asking again shows that the helper does not stay
        // bound to it.
        first.destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(helper, AlipayHelper.getInstance(second));
        // The private field is read directly, since no getter exposes the bound activity.
        Field activity = AlipayHelper.class.getDeclaredField("activity");
        activity.setAccessible(true);
        assertSame(second, activity.get(helper));
    }
}
