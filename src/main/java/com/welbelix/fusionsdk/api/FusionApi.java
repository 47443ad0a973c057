/*
 * Entry point for the SDK's server calls: each public method wraps its arguments in a
 * request-specific callback and hands it to ApiRequestSender with a fixed request code, from 10000
 * for init to 10007 for events. Tip strings for init, login, pay and pay notify come from string
 * resources and are reloaded on every getInstance call. Pay, role submission and BI reporting
 * check login and role state first and, when a check fails, return without sending and without
 * calling the callback.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.resource.helper.StringResources;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import org.json.JSONObject;

public final class FusionApi
{
  private static FusionApi instance;
  private static String initTip = "";
  private static String loginTip = "";
  private static String payTip = "";

  private static String payNotifyTip = "";

  /**
   * The instance is created once, but the tips are reloaded on every call, so string resources
   * must be loadable whenever this runs.
   */
  public static FusionApi getInstance()
  {
    if (instance == null) instance = new FusionApi();
    initTip = StringResources.getString("fs_api_init_tip");
    loginTip = StringResources.getString("fs_api_login_tip");
    payTip = StringResources.getString("fs_api_pay_tip");
    payNotifyTip = StringResources.getString("fs_api_pay_notify_tip");
    return instance;
  }

  public final void requestInit(Activity activity, IFusionRequestCallback callback)
  {
    // Codes 10000 to 10007 are passed back to the callback with the result, telling requests
    // apart.
    ApiRequestSender.send(activity, MkUtil.getFusionSDKRealUrl(), new InitRequestCallback(activity, initTip, callback), 10000);
  }

  public final void login(Activity activity, ApiLoginAccount accountParams, IFusionRequestCallback callback)
  {
    ApiRequestSender.send(activity, MkUtil.getFusionSDKRealUrl(), new LoginRequestCallback(activity, loginTip, callback, accountParams), 10001);
  }

  public final void pay(Activity activity, FsPayParams payParams, GameRoleInfo role, IFusionRequestCallback callback)
  {
    // Checks run in the order login, role, amount; the first that fails shows a tip, logs and
    // returns.
    if (MkUtil.usersFusionTokenIsEmpty()) {
      MkUtil.showTip(activity, "暂未登录不可使用充值功能");
      MkLog.e("fusionsdk 未获取登录数据，请确认是否已经登录"); return;
    }if (role.getParamsIsEmpty()) {
      MkUtil.showTip(activity, "角色信息为空 请先传递相关角色信息");
      MkLog.e("fusionsdk 角色信息为空 请先传递相关角色信息"); return;
    }if (payParams.getPayMoneyLong() < 1L) {
      MkUtil.showTip(activity, "充值金额不能小于1分");
      MkLog.e("fusionsdk 充值金额不能小于1分");
      return;
    }
    ApiRequestSender.send(activity, MkUtil.getFusionSDKRealUrl(), new PayRequestCallback(activity, payTip, callback, payParams, role), 10002);
  }

  public final void submitRoleInfo(Activity activity, GameRoleInfo roleInfo, IFusionRequestCallback callback)
  {
    if (MkUtil.usersFusionTokenIsEmpty()) {
      MkUtil.showTip(activity, "提交聚合数据失败！未获取登录数据，请确认是否已经登录");
      MkLog.e("提交聚合数据失败！未获取登录数据，请确认是否已经登录"); return;
    }
    // Unlike pay, only login is checked here, not whether the role is empty.
    ApiRequestSender.send(activity, MkUtil.getFusionSDKRealUrl(), new SubmitRoleInfoRequestCallback(activity, callback, roleInfo), 10003);
  }

  public final void reportBi(Activity activity, GameRoleInfo roleInfo, IFusionRequestCallback callback)
  {
    // BI reporting only logs, with no tip, when the account ID is 0, the role is empty or either
    // BI ID is empty.
    if (UsLocalSaveHelper.getInstance().getAccountID() == 0L) {
      MkLog.e("当前聚合用户ID为空 暂时不进行Bi心跳报送"); return;
    }if (roleInfo.getParamsIsEmpty()) {
      MkLog.e("当前角色信息为空 暂时不进行Bi心跳报送"); return;
    }
    if ((!TextUtils.isEmpty(MkUtil.getBiSNID())) && (!TextUtils.isEmpty(MkUtil.getBiGameID()))) {
      // The only call that uses sendPlain, so it goes out unsigned by GET with request code 10004
      // to the BI tracking URL.
      ApiRequestSender.sendPlain(activity, MkUtil.getBiTrackingRequestUrl(), new BiTrackingCallback(activity, callback, roleInfo)); return;
    }
    MkLog.e("Bi参数为空, snID=" + MkUtil.getBiSNID() + ", gameID=" + MkUtil.getBiGameID() + ", 暂时不进行Bi心跳报送");
  }

  public final void callExtMethod(Activity activity, String methodName, String methodParams, IFusionRequestCallback callback)
  {
    // Extension calls are sent without any login or parameter check.
    ApiRequestSender.send(activity, MkUtil.getFusionSDKRealUrl(), new ExtMethodRequestCallback(activity, callback, methodName, methodParams), 10005);
  }

  public final void notifyPayResult(Activity activity, FsOrderInfo orderInfo, JSONObject payResult, IFusionRequestCallback callback)
  {
    // Posted, still signed, to the order's own notify URL instead of the SDK URL.
    ApiRequestSender.send(activity, orderInfo.getUsNotifyUrl(), new PayNotifyRequestCallback(activity, payNotifyTip, callback, orderInfo, payResult), 10006);
  }

  public final void reportEvent(Activity activity, String fsAccountId, IFusionRequestCallback callback)
  {
    // Event reports pass an empty tip string.
    ApiRequestSender.send(activity, MkUtil.getFusionSDKRealUrl(), new EventRequestCallback(activity, "", callback, fsAccountId), 10007);
  }
}
