/*
 * Defers the adapter's exit call for one activity; the adapter is read from the SDK instance only
 * when run.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class ExitRunnable implements Runnable {
  private final FusionSDK fusionSdk;
  private final Activity activity;

  ExitRunnable(FusionSDK fusionSdk, Activity activity)
  {
    this.fusionSdk = fusionSdk;
    this.activity = activity;
  }

  public final void run() {
    this.fusionSdk._adapter.exit(this.activity);
  }
}
