/*
 * Fills the "role" request, which sends one role data report to the server. The report has the
 * scene name and every role field that GameRoleInfo exposes. No tip is shown for it.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.ApiRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

/**
 * Role data request: the scene and the role fields of the game's data.
 */
final class SubmitRoleInfoRequestCallback extends ApiRequestCallback
{
  private final GameRoleInfo role;

  SubmitRoleInfoRequestCallback(Activity requestActivity, IFusionRequestCallback requestCallback, GameRoleInfo role)
  {
    super(requestActivity, "", requestCallback, "role");
    this.role = role;
  }

  public final void handleDataMap(FsInitParams init, HashMap map) {
    // This is the raw scene name, such as "levelUp", not the number that getDataType returns.
    map.put("scene", this.role.getDataTypeStr());
    // Each field is read with optString. A key missing from the game's JSON is sent as an empty
    // string.
    map.put("roleId", this.role.getRoleID());
    map.put("roleName", this.role.getRoleName());
    map.put("roleLevel", this.role.getRoleLevel());
    map.put("serverId", this.role.getServerID());
    map.put("serverName", this.role.getServerName());
    map.put("vipLevel", this.role.getVipLevel());
    map.put("familyName", this.role.getFamilyName());
    map.put("coinNum", this.role.getCoinNum());
    map.put("roleCategory", this.role.getRoleCategory());
    map.put("createRoleTime", this.role.getCreateRoleTime());
  }
}
