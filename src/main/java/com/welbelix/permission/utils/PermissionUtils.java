/*
 * Checks whether the app's own manifest requests a permission, by reading its package info with
 * the list of requested permissions.
 */
package com.welbelix.permission.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Permission helpers that read the app's own manifest.
 */
public final class PermissionUtils {

    /**
     * Whether the app's manifest declares the permission with uses-permission.
     */
    public static boolean permissionIsExistsManifestFile(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none, and that case falls
            // through to false.
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    // The match is exact and case-sensitive on the full permission name.
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name should always resolve, but a lookup failure counts as not
            // declared.
            return false;
        }
        return false;
    }
}
