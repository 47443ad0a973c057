package com.welbelix.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.widget.Toast;

/**
 * Checks and requests runtime permissions. The activity's onRequestPermissionsResult must be
 * passed to onRequestPermissionsResult here, which answers the pending callback.
 */
public final class MkPermissionHandler {

    /**
     * Request code of requestSelfPermission.
     */
    public static final int REQUEST_CODE = 1001;

    private static MkPermissionHandler instance;

    private String[] pendingPermissions;
    private IPermissionCallback pendingCallback;

    public static MkPermissionHandler getInstance() {
        if (instance == null) {
            instance = new MkPermissionHandler();
        }
        return instance;
    }

    public final boolean checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system for the permissions; the answer comes back through onRequestPermissionsResult.
     *
     * @param rationale     text shown as a toast before asking when showRationale is true
     * @param skipIfGranted answer granted at once, without asking, when all are granted already
     */
    public final void requestSelfPermission(Activity activity, String[] permissions, String rationale,
                                            boolean showRationale, boolean skipIfGranted, IPermissionCallback callback) {
        if (skipIfGranted && allGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        if (showRationale && rationale != null) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        pendingPermissions = permissions;
        pendingCallback = callback;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * The system's answer; results of other request codes are ignored.
     */
    public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        IPermissionCallback callback = pendingCallback;
        String[] permissions = pendingPermissions;
        pendingCallback = null;
        pendingPermissions = null;
        // An interrupted request gives empty results, which count as refused.
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onRefused(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }

    private boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!checkSelfPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
