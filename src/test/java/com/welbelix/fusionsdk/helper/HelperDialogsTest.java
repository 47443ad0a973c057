/*
 * Covers two helper flows. In the first, the server's init answer carries an update, and the
 * program shows a dialog with that version and size; its download button starts a VIEW intent on
 * the URL and leaves the dialog open, and its close icon ends the program. In the second,
 * PermissionHelper reports a grant at once. After a denial, its rationale dialog either asks
 * again, refuses, or opens the app settings. The deny helper plays the system's answer back to the
 * activity, and click presses a dialog button by its text.
 */
package com.welbelix.fusionsdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.inf.IPermissionRequestCallback;
import com.welbelix.testsupport.HostTest;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update dialog of the server's init answer, and PermissionHelper's request flow with its
 * rationale dialog.
 */
public class HelperDialogsTest extends HostTest {
    /**
     * The only permission these flows ask for; deny checks that each request names it first.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @Test
    public void updateDialogShowsServerVersionDownloadsAndCloseExits() throws Exception {
        // This URL is only compared with the data of the intent that the download button starts.
        String url = "http://127.0.0.1:18765/game.apk";
        // Must be set before startProgram so that the init answer of this start carries the
        // update.
        server.setUpdate(url, "2.0.0", "12MB");
        try {
            Activity game = startProgram(null);
            // The dialog appears only after the init answer arrives, so the test waits for it
            // instead of reading it at once.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog.getWindow().getDecorView();
            // The update dialog's views carry tags, so they are found by tag rather than by id.
            assertTrue(((TextView) root.findViewWithTag("update_dialog_version_tv")).getText().toString().contains("2.0.0"));
            assertTrue(((TextView) root.findViewWithTag("update_dialog_size_tv")).getText().toString().contains("12MB"));

            root.findViewWithTag("update_dialog_download_btn").performClick();
            Intent view = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
            // Downloading does not dismiss the dialog, so the close icon is still there to press.
            assertTrue(dialog.isShowing());

            // trapExit reports the status the program exits with when the close icon is clicked; 0
            // is expected.
            assertEquals(Integer.valueOf(0), trapExit(() -> root.findViewWithTag("update_dialog_delete_im").performClick()));
        } finally {
            // Runs even when an assertion fails, so later tests get an init answer with no update.
            server.setUpdate(null, null, null);
        }
    }

    @Test
    public void permissionFlowReachesCallback() throws Exception {
        Activity game = startProgram(null);
        ShadowActivity shadow = shadowOf(game);
        // Index 0 counts grants and index 1 counts refusals; an array lets the anonymous callback
        // change them.
        int[] answers = new int[2];
        PermissionHelper helper = PermissionHelper.getInstance();
        helper.request(game, AdapterFactory.getAdapter(), new IPermissionRequestCallback() {
            public void onGranted() {
                answers[0]++;
            }

            public void onRefused() {
                answers[1]++;
            }
        });
        // this host is Android Q or later: granted without asking
        assertEquals(1, answers[0]);

        // denied once: the rationale dialog asks again on confirm, cancel refuses
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        // With the rationale flag set, a denial of this request leads to the dialog with the
        // confirm and cancel buttons.
        helper.requestSystemPermission(game);
        ShadowActivity.PermissionsRequest asked = deny(game);
        // Confirming asks the system again, so a new request object replaces the one just denied.
        click("确定");
        assertNotSame(asked, shadow.getLastRequestedPermission());
        deny(game);
        // Cancelling after the second denial is the only path here that calls onRefused, which
        // makes the count 1.
        click("取消");
        assertEquals(1, answers[1]);

        // denied for good: confirm opens the app settings, coming back with the permission grants
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        // With the rationale flag cleared, the denial is treated as final, and the dialog offers
        // the settings button instead.
        helper.requestSystemPermission(game);
        deny(game);
        click("设置");
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers[0]);
        assertEquals(1, answers[1]);
    }

    /** The system's denial of the last request, delivered to the activity as Android does. */
    private static ShadowActivity.PermissionsRequest deny(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(PHONE, request.requestedPermissions[0]);
        // Robolectric delivers a permission request as an ACTION_REQUEST_PERMISSIONS activity
        // start, so the test answers that intent.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        // The names and results extras carry one DENIED for each requested name. The activity
        // receives them as its permission result.
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
        // The request is returned so the caller can tell, by identity, whether a new request
        // followed.
        return request;
    }

    private static void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT also matches a message that contains the text, so only a Button is
        // pressed.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                return;
            }
        }
        // A dialog without that button fails the test rather than passing silently.
        throw new AssertionError("no button " + text);
    }
}
