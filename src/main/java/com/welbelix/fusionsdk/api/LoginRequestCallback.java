package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.inf.ApiRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

/**
 * Login request: the channel account (accountID, accountName, token) of the channel sign-in.
 */
final class LoginRequestCallback extends ApiRequestCallback
{
  private final ApiLoginAccount account;

  LoginRequestCallback(Activity requestActivity, String tip, IFusionRequestCallback requestCallback, ApiLoginAccount account)
  {
    super(requestActivity, tip, requestCallback, "login");
    this.account = account;
  }

  public final void handleDataMap(FsInitParams init, HashMap map) {
    // The three keys must match the keys the channel adapter put into accountDetail. The channel's
    // accountID travels as channelUid.
    map.put("channelUid", detail("accountID"));
    map.put("channelUserName", detail("accountName"));
    map.put("channelToken", detail("token"));
  }

  // A missing value is sent as "" rather than the text "null".
  private String detail(String key) {
    // accountDetail must be non-null. Non-string values are sent as text, e.g. a numeric uid 123
    // becomes "123".
    Object value = this.account.accountDetail.get(key);
    return value == null ? "" : String.valueOf(value);
  }
}
