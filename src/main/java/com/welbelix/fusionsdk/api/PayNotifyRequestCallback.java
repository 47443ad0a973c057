package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.inf.ApiRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Pay notify request, sent to the order's notify URL: the order id, amount and the channel's pay
 * result as JSON text.
 */
final class PayNotifyRequestCallback extends ApiRequestCallback
{
  private final FsOrderInfo orderInfo;
  private final JSONObject payResult;

  PayNotifyRequestCallback(Activity requestActivity, String tip, IFusionRequestCallback requestCallback, FsOrderInfo orderInfo, JSONObject payResult)
  {
    super(requestActivity, tip, requestCallback, "payNotify");
    this.orderInfo = orderInfo;
    this.payResult = payResult;
  }

  public final void handleDataMap(FsInitParams init, HashMap map) {
    // In SDKquickAdapter.pay, this same bill number is handed to the channel as the cp order id.
    map.put("orderId", this.orderInfo.getUsBillNo());
    map.put("money", this.orderInfo.getPayMoneyString());
    // String.valueOf sends the text "null" when no pay result was given, and the JSON text
    // otherwise.
    map.put("payResult", String.valueOf(this.payResult));
  }
}
