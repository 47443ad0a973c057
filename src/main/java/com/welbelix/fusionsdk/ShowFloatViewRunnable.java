/*
 * Defers the adapter's showFloatView call with the stored activity and visible flag; the adapter
 * is read from the SDK instance only when run.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class ShowFloatViewRunnable implements Runnable {
  private final FusionSDK fusionSdk;
  private final Activity activity;
  private final boolean visible;

  ShowFloatViewRunnable(FusionSDK fusionSdk, Activity activity, boolean visible)
  {
    this.fusionSdk = fusionSdk;
    this.activity = activity;
    this.visible = visible;
  }

  public final void run() {
    this.fusionSdk._adapter.showFloatView(this.activity, this.visible);
  }
}
