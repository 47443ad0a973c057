package com.welbelix.permission;

/**
 * Answer to one requestSelfPermission call.
 */
public interface IPermissionCallback {

    /**
     * Called once, and only when every requested permission was granted.
     */
    void onGranted();

    /**
     * @param permission the first requested permission that was not granted
     */
    void onRefused(String permission);
}
