package com.welbelix.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welbelix.stubserver.FusionServerStub;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests on the Robolectric host: the fusion server stand-in on the config's port, the
 * program's start, waiting on the main looper, trapping System.exit, and clearing the singletons a
 * test leaves behind (Robolectric makes a new Application per test but keeps static state).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    /**
     * Must match the port in the game URL that the tests expect (WebCommonActivityTest.GAME_URL).
     */
    public static final int PORT = 18765;
    protected static FusionServerStub server;

    /**
     * Classes whose static state is cleared after every test. A class left out keeps its state
     * into the next test. A name that cannot be loaded makes Class.forName throw, which fails
     * resetState.
     */
    private static final String[] SINGLETONS = {
            "com.welbelix.fusionsdk.FusionSDK", "com.welbelix.fusionsdk.helper.UsLocalSaveHelper",
            "com.welbelix.fusionsdk.helper.FusionConfigParamsHelper", "com.welbelix.fusionsdk.helper.FusionActivityHelper",
            "com.welbelix.fusionsdk.helper.FsApplicationHelper", "com.welbelix.fusionsdk.helper.FusionProxyApplication",
            "com.welbelix.fusionsdk.helper.PermissionHelper", "com.welbelix.fusionsdk.util.BiReporter",
            "com.welbelix.fusionsdk.api.FusionApi", "com.welbelix.fusionsdk.util.ThirdComponentsUtil",
            "com.welbelix.fusionsdk.util.LoadingProgressDialog", "com.welbelix.fusionsdk.baseadapter.AdapterFactory",
            "com.welbelix.fusionsdk.pay.PayDispatcher", "com.welbelix.fusionsdk.util.TrackingManager",
            "com.welbelix.permission.MkPermissionHandler", "com.welbelix.tracerouping.TracerouteWithPing",
            "com.welbelix.h5.nativesdk.manager.H5ChannelManager", "com.welbelix.h5.nativesdk.manager.ConfigManager",
            "com.quicksdk.QuickSDK", "com.quicksdk.Sdk", "com.quicksdk.utility.AppConfig",
            "com.quavizo.sdk.platform.JYGameSDKApi", "com.quicksdk.apiadapter.jiuyaoyx.CheckGameRoleInfo"};

    @BeforeClass
    public static void startServer() throws Exception {
        server = FusionServerStub.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Static state back to what a fresh process has: instances, flags and times of the listed classes. */
    @After
    public void resetState() throws Exception {
        // The timer is stopped before its fields are cleared, so it does not keep running with its
        // reference gone.
        com.welbelix.fusionsdk.util.BiReporter.cancelTimer();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                Class<?> type = field.getType();
                // Final fields and fields named with a leading "__" are left alone. References
                // become null, booleans false and longs 0. Other primitives such as int keep their
                // values.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getName().startsWith("__")
                        && (!type.isPrimitive() || type == boolean.class || type == long.class)) {
                    field.setAccessible(true);
                    field.set(null, type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : null);
                }
            }
        }
        // Tracking is not in the list, so its recorded calls are cleared here.
        com.reyun.tracking.sdk.Tracking.CALLS.clear();
    }

    /** Runs the main looper (and lets the network threads answer) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // 500 steps is 50 s of looper time and at least 5 s of real time from the sleeps.
        if (!await(condition, 500)) throw new AssertionError("condition not met in time");
    }

    /** As await, for at most the given number of 100 ms looper steps; tells whether it holds. */
    public static boolean await(BooleanSupplier condition, int steps) {
        // The condition is checked before each step, so one that already holds costs no step.
        for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
            // Advances the main looper clock by 100 ms and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Gives background threads, such as the server's answers, real time to run.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more after the last step.
        return condition.getAsBoolean();
    }

    /**
     * The program's start: the launcher activity, then each activity it starts, until one starts
     * no other; prints each step when out is given.
     */
    public static Activity startProgram(PrintStream out) throws Exception {
        // Starts from the launcher intent declared for the package. If there is none, the loop
        // does not run and null is returned.
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        for (int step = 1; next != null; step++) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            if (out != null) out.println("step " + step + ": " + activity.getClass().getName());
            Activity current = activity;
            // An activity that starts nothing within 80 steps (8 s of looper time) ends the chain
            // and is returned.
            await(() -> shadowOf(current).peekNextStartedActivity() != null, 80);
            // Unlike peek, this takes the intent off the queue, so the next step sees only new
            // starts.
            next = shadowOf(current).getNextStartedActivity();
        }
        return activity;
    }

    /** The status System.exit was called with while running the action, or null. */
    public static Integer trapExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // An array so the anonymous SecurityManager can write the status.
        Integer[] status = {null};
        // From Java 18 on, this call throws unless the JVM runs with
        // -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit, so the JVM keeps running.
                throw new SecurityException("exit trapped");
            }
        });
        try {
            action.run();
        } catch (SecurityException trapped) {
            // the exit path ended here
        } finally {
            // The previous manager is restored even if the action throws something else.
            System.setSecurityManager(before);
        }
        // null when the action never called System.exit.
        return status[0];
    }
}
