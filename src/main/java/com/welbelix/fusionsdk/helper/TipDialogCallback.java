/*
 * Handles the two buttons of the permission explanation dialog shown by PermissionHelper. Confirm
 * repeats the rationale check: when the system won't prompt again, it opens the app's system
 * settings page, and otherwise it asks for the permission again. Cancel, or a failure to open
 * settings, reports refused through the helper.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;
import com.welbelix.fusionsdk.util.MkLog;

final class TipDialogCallback implements ICommonTipDialogCallback{
    private final Activity activity;
    private final String permission;

    TipDialogCallback(PermissionHelper helper, Activity activity, String permission) {
        this.owner = helper;
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public final void onConfirm() {
        // Checked again at click time, since the answer may have changed after the dialog was
        // built.
        boolean shouldShowRationale = activity.shouldShowRequestPermissionRationale(permission);
        if (!shouldShowRationale) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                // Uses the helper's request code so the result can come back to
                // PermissionHelper.onPermissionResult, which re-checks the permission when the
                // user returns.
                activity.startActivityForResult(intent, owner.requestCode);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
                owner.notifyRefused();
            }
        } else {
            owner.requestSystemPermission(activity);
        }
    }

    @Override
    public final void onCancel() {
        owner.notifyRefused();
    }
    final PermissionHelper owner;
}
