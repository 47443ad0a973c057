package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.permission.IPermissionCallback;

/**
 * The system's answer to PermissionHelper's request: granted reports to the game, refused shows
 * the rationale dialog.
 */
final class SystemPermissionCallback implements IPermissionCallback {
    private final PermissionHelper owner;
    private final Activity activity;

    SystemPermissionCallback(PermissionHelper helper, Activity activity) {
        this.owner = helper;
        this.activity = activity;
    }

    /**
     * Only reports to the game; no dialog is shown on this path.
     */
    @Override
    public final void onGranted() {
        owner.notifyGranted();
    }

    /**
     * The refused permission is passed on so the rationale dialog is shown for that permission.
     */
    @Override
    public final void onRefused(String permission) {
        owner.showRationaleDialog(activity, permission);
    }
}
