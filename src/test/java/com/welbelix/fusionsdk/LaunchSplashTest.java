package com.welbelix.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welbelix.fusionsdk.adapter.SDKquickSplashActivity;
import com.welbelix.h5.nativesdk.relase.AppLaunchActivity;
import com.welbelix.h5.nativesdk.ui.WebCommonActivity;
import com.welbelix.testsupport.HostTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The launch activity as the launcher opens it: the splash plays its images, then the game activity
 * starts; without images it goes straight on.
 */
public class LaunchSplashTest extends HostTest {

    /** The program's launch activity looking up its splash images in a package that has none. */
    public static class NoImages extends AppLaunchActivity {
        @Override
        public ApplicationInfo getApplicationInfo() {
            // A copy of the host's application info, so only the package name differs and the
            // activity still starts as usual.
            ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
            info.packageName = "android";
            return info;
        }
    }

    @Test
    public void splashPlaysImagesThenStartsGame() {
        // The launcher forwards to the launch activity. That intent is built again below so the
        // launch gets the launcher's extras.
        Activity launcher = Robolectric.buildActivity(SDKquickSplashActivity.class).setup().get();
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppLaunchActivity.class.getName(), next.getComponent().getClassName());

        // the splash runs from onResume; setup() would also idle it to its end
        AppLaunchActivity launch = Robolectric.buildActivity(AppLaunchActivity.class, next).create().start().resume().get();
        ImageView image = launch.getWindow().getDecorView().findViewWithTag("image_view_splash");
        Drawable first = image.getDrawable();
        assertNotNull(first);
        assertNotNull(image.getAnimation());
        // While the images are still playing, no activity has started yet.
        assertNull(shadowOf(launch).peekNextStartedActivity());

        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(WebCommonActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // By the time the game starts, a later image has replaced the first.
        assertNotSame(first, image.getDrawable());
        // The launch activity finishes itself once it has started the game.
        assertTrue(launch.isFinishing());
    }

    @Test
    public void withoutImagesGoesStraightOnOnce() {
        // With no splash to play, setup() idles straight through to the game start.
        ActivityController<NoImages> controller = Robolectric.buildActivity(NoImages.class).setup();
        NoImages launch = controller.get();
        assertNull(((ImageView) launch.getWindow().getDecorView().findViewWithTag("image_view_splash")).getDrawable());
        assertEquals(WebCommonActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // every resume reports the adapter init again
        controller.pause().resume();
        // A second resume must not start the game again.
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
