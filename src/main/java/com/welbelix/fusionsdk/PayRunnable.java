package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.pay.PayDispatcher;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;

/**
 * Carries the label passed in, but only the activity, pay params and role info reach the
 * dispatcher; the label and SDK instance are not used.
 */
final class PayRunnable implements Runnable {
  private final Activity activity;
  private final String label;
  private final FsPayParams payParams;
  private final GameRoleInfo roleInfo;

  PayRunnable(FusionSDK fusionsdk, Activity activity, String label, FsPayParams payParams, GameRoleInfo roleInfo)
  {
    this.activity = activity;
    this.label = label;
    this.payParams = payParams;
    this.roleInfo = roleInfo;
  }

  public final void run() {
    PayDispatcher.pay(this.activity, this.payParams, this.roleInfo);
  }
}
