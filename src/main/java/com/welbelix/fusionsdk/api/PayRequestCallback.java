/*
 * Fills the "order" request, which asks the fusion server for an order. Money and the goods fields
 * come from the game's pay params. The role record supplies the paying role's id, name and server
 * id. The reply carries orderId, notifyUrl and ext.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.ApiRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

/**
 * Order request: goods, amount and the paying role; the reply carries orderId, notifyUrl and ext.
 */
final class PayRequestCallback extends ApiRequestCallback
{
  private final FsPayParams payParams;
  private final GameRoleInfo role;

  PayRequestCallback(Activity requestActivity, String tip, IFusionRequestCallback requestCallback, FsPayParams payParams, GameRoleInfo role)
  {
    super(requestActivity, tip, requestCallback, "order");
    this.payParams = payParams;
    this.role = role;
  }

  public final void handleDataMap(FsInitParams init, HashMap map) {
    // The amount goes in the params' string form, not as a number.
    map.put("money", this.payParams.getPayMoneyString());
    map.put("goodsId", this.payParams.getGoodsId());
    map.put("goodsName", this.payParams.getGoodsName());
    map.put("goodsCount", this.payParams.getGoodsCount());
    map.put("payType", this.payParams.getPayType());
    map.put("cpOrderId", this.payParams.getCpOrderId());
    map.put("cpExt", this.payParams.getCpExt());
    // The role fields are read through GameRoleInfo's optString getters. A role with no JSON
    // therefore sends empty strings here, not null.
    map.put("roleId", this.role.getRoleID());
    map.put("roleName", this.role.getRoleName());
    map.put("serverId", this.role.getServerID());
  }
}
