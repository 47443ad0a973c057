/*
 * Shows the outcome of one fusion role-data submission in a tip dialog. It keeps the role info and
 * activity captured when FusionSdkHelper sent the data. Code 0 shows the submitted JSON as a
 * success; any other code shows the code and message as a failure.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Map;

final class SubmitDataCallback implements IFusionRequestCallback {
    
	@Override
	public final void onFusionSDKRequestCallback(int code, String msg, Map map) {
        String metric = roleInfo.getDataTypeStr();
        if (code == 0) {
            MkLog.d("调用聚合数据报送接口, isSuccess=" + true + ", metric="+metric+", code=" + code + ", msg=" + msg);
            MkUtil.showSubmitDataTipDialog(activity, "Fusion", metric, MkUtil.getSubmitDataTipContent(roleInfo.getJsonData()), true);
        } else {
            MkLog.d("调用聚合数据报送接口, isSuccess=" + false + ", metric=" + metric + ", code=" + code + ", msg=" + msg);
            // Example: code 5 with msg "busy" shows "code:5, msg：busy" in the failure dialog.
            MkUtil.showSubmitDataTipDialog(activity, "Fusion", metric, new StringBuilder().append("code:").append(code).append(", msg：").append(msg).toString(), false);
        }
    }
	
	private final GameRoleInfo roleInfo;
	
	private final Activity activity;
    
    SubmitDataCallback(GameRoleInfo roleInfo, Activity act) {
		this.roleInfo = roleInfo;
		activity = act;
	}
}
