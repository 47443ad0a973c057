package com.welbelix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welbelix.stubserver.FusionServerStub;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start on the Robolectric host: starts the fusion server stand-in, launches the
 * launcher activity and follows each activity it starts until the game page is loaded, printing
 * what each step showed. Run it with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FusionServerStub server = FusionServerStub.start(18765);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            for (int step = 1; launch != null && step <= 5; step++) {
                activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                        .asSubclass(Activity.class), launch).setup().get();
                System.out.println("step " + step + ": " + activity.getClass().getName() + " shows "
                        + activity.getWindow().getDecorView().findViewById(android.R.id.content));
                for (int i = 0; i < 100 && (launch = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
            }
            android.webkit.WebView webView = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity
                    .findViewById(activity.getResources().getIdentifier("webcommon_content_wv", "id", activity.getPackageName()))).getView();
            for (int i = 0; i < 100 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("game page loaded: " + shadowOf(webView).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
