/*
 * Outcome of a permission request as granted or refused, without details.
 */
package com.welbelix.fusionsdk.inf;

public interface IPermissionRequestCallback {

    void onGranted();

    void onRefused();
}
