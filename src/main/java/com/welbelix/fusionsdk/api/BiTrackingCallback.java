/*
 * Fills the parameter map for a BI heartbeat sent by sendPlain under the metric Beat. Top-level
 * entries name the BI product, game, server and day, and a nested JSON string carries the account
 * ID, device number, IP, creative, date, time and role ID. The fields kingdom through genus and
 * value are always sent as empty strings.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiBiTrackingRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MapUtil;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;

final class BiTrackingCallback extends ApiBiTrackingRequestCallback
{
  private final Activity activity;
  private final GameRoleInfo info;

  BiTrackingCallback(Activity requestActivity, IFusionRequestCallback callback, GameRoleInfo info)
  {
    super(requestActivity, callback);
    this.activity = requestActivity;
    this.info = info;
  }

  /**
   * Writes into the given map in place and ignores init; the caller turns that map into the query
   * string.
   */
  public final void handleDataMap(FsInitParams init, HashMap map) {
    HashMap jsonMap = new HashMap();
    // FusionApi.reportBi skips the request when the account ID is 0, so a stored ID is expected
    // here.
    jsonMap.put("userId", String.valueOf(UsLocalSaveHelper.getInstance().getAccountID()));
    jsonMap.put("udId", UsStatUtil.getFacNo(this.activity));

    jsonMap.put("kingdom", "");
    jsonMap.put("phylum", "");
    jsonMap.put("classfield", "");
    jsonMap.put("family", "");
    jsonMap.put("genus", "");

    jsonMap.put("value", "");

    jsonMap.put("ip", UsStatUtil.getIpAddress(this.activity));
    jsonMap.put("creative", UsLocalSaveHelper.getInstance().getBiCreative());
    jsonMap.put("date", MkUtil.getCurrentDate4Day());
    jsonMap.put("time", MkUtil.getCurrentDate4Seconds());
    HashMap extraMap = new HashMap();
    extraMap.put("roleid", this.info.getRoleID());
    // The role ID sits in its own JSON object stored as text, so jsonString carries JSON nested as
    // a string inside JSON.
    jsonMap.put("extra", MapUtil.toJson(extraMap));
    map.put("snid", MkUtil.getBiSNID());
    map.put("gameid", MkUtil.getBiGameID());
    // The server ID is sent as text under the key clientid.
    map.put("clientid", String.valueOf(this.info.getServerID()));
    map.put("ds", MkUtil.getCurrentDate4Day());
    map.put("metric", "Beat");
    map.put("ip", UsStatUtil.getIpAddress(this.activity));
    map.put("jsonString", MkUtil.getJsonStr4Map(jsonMap));
  }
}
