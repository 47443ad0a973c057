/*
 * Defers an extension-method call to the SDK's adapter, holding the activity, method name and
 * argument array until run, when the adapter is read from the SDK instance.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class CallExtMethodRunnable implements Runnable {
  private final FusionSDK fusionSdk;
  private final Activity activity;
  private final String methodName;
  private final Object[] args;

  CallExtMethodRunnable(FusionSDK fusionSdk, Activity activity, String name, Object[] args)
  {
    this.fusionSdk = fusionSdk;
    this.activity = activity;
    this.methodName = name;
    this.args = args;
  }

  public final void run() {
    this.fusionSdk._adapter.callExtMethod(this.activity, this.methodName, this.args);
  }
}
