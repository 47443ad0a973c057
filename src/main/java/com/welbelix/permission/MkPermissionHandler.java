package com.welbelix.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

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
        // Checks against this process's own pid and uid.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system for the permissions; the answer comes back through onRequestPermissionsResult.
     * The rationale text and the two flags are not used by this handler (the SDK passes none).
     */
    public final void requestSelfPermission(Activity activity, String[] permissions, String rationale,
                                            boolean showRationale, boolean skipIfGranted, IPermissionCallback callback) {
        // A new request replaces any pending one, whose callback is then never answered.
        pendingPermissions = permissions;
        pendingCallback = callback;
        // Activity.requestPermissions needs API 23 or later.
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * The system's answer; results of other request codes are ignored.
     */
    public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        // Pending state is cleared before calling back, so the callback can start a new request
        // itself.
        IPermissionCallback callback = pendingCallback;
        String[] permissions = pendingPermissions;
        pendingCallback = null;
        pendingPermissions = null;
        // An interrupted request gives empty results, which count as refused.
        for (int i = 0; i < permissions.length; i++) {
            // Checks in request order and reports only the first refusal, e.g. [granted, denied,
            // denied] reports the second permission.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onRefused(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }
}
