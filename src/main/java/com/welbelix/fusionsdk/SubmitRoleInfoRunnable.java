package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * Builds the role info from the two ids when run, not at construction.
 */
final class SubmitRoleInfoRunnable implements Runnable {
  private final FusionSDK fusionSdk;
  private final String roleId;
  private final String serverId;
  private final Activity activity;

  SubmitRoleInfoRunnable(FusionSDK fusionsdk, String roleId, String serverId, Activity activity)
  {
    this.fusionSdk = fusionsdk;
    this.roleId = roleId;
    this.serverId = serverId;
    this.activity = activity;
  }

  public final void run() {
    GameRoleInfo roleInfo = GameRoleInfo.getInstance(this.roleId, this.serverId);
    // Saved locally before the adapter call so the stored role is updated even if submission fails
    // or throws.
    UsLocalSaveHelper.getInstance().setUsGameRoleInfo(roleInfo);
    this.fusionSdk._adapter.submitGameRoleInfo(this.activity, roleInfo);
  }
}
