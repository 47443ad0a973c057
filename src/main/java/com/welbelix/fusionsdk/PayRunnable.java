package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.pay.PayDispatcher;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;

/**
 * Carries the SDK name passed in, but only the activity, pay params and role info reach the
 * dispatcher; the SDK name and SDK instance are not used.
 */
final class PayRunnable implements Runnable {
  private final Activity activity;
  private final String sdkName;
  private final FsPayParams payParams;
  private final GameRoleInfo roleInfo;

  PayRunnable(FusionSDK fusionSdk, Activity activity, String sdkName, FsPayParams payParams, GameRoleInfo roleInfo)
  {
    this.activity = activity;
    this.sdkName = sdkName;
    this.payParams = payParams;
    this.roleInfo = roleInfo;
  }

  public final void run() {
    PayDispatcher.pay(this.activity, this.payParams, this.roleInfo);
  }
}
