package com.welbelix.fusionsdk;

import android.app.Activity;

/**
 * Runnable wrapper that defers the adapter's exit call to whichever thread runs it.
 */
final class ExitRunnable implements Runnable {
  private final FusionSDK fusionSdk;
  private final Activity activity;

  ExitRunnable(FusionSDK fusionsdk, Activity activity)
  {
    this.fusionSdk = fusionsdk;
    this.activity = activity;
  }

  public final void run() {
    this.fusionSdk._adapter.exit(this.activity);
  }
}
