/*
 * Turns role data, given as a type string and JSON, into a GameRoleInfo, saves it through the
 * local save helper, then passes the same object to the adapter.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * Builds the role info from the data type and JSON when run, not at construction.
 */
final class SubmitRoleInfoRunnable implements Runnable {
  private final FusionSDK fusionSdk;
  private final String dataType;
  private final String jsonData;
  private final Activity activity;

  SubmitRoleInfoRunnable(FusionSDK fusionSdk, String dataType, String jsonData, Activity activity)
  {
    this.fusionSdk = fusionSdk;
    this.dataType = dataType;
    this.jsonData = jsonData;
    this.activity = activity;
  }

  public final void run() {
    GameRoleInfo roleInfo = GameRoleInfo.getInstance(this.dataType, this.jsonData);
    // Saved before submitting, so the stored role info holds this role even if the adapter call
    // then throws.
    UsLocalSaveHelper.getInstance().setUsGameRoleInfo(roleInfo);
    this.fusionSdk._adapter.submitGameRoleInfo(this.activity, roleInfo);
  }
}
