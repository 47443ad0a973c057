/*
 * Adapter init callback for the launch activity: success and failure both call
 * onAdapterInitFinished, so launch goes on either way and the codes and messages are dropped.
 */
package com.welbelix.fusionsdk;

import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;

final class LaunchInitCallback implements IAdapterHelperCallback {
  private final FusionSDKLaunchActivity launchActivity;

  LaunchInitCallback(FusionSDKLaunchActivity activity) { this.launchActivity = activity; }

  public final void onInitSuccess(String message) {
    this.launchActivity.onAdapterInitFinished();
  }

  public final void onInitFailed(int code, int subCode, String message) {
    this.launchActivity.onAdapterInitFinished();
  }
}
