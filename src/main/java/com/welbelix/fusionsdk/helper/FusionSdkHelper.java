/*
 * Static entry points the game calls for init, role-data submission, the update dialog, background
 * callbacks and a first-login check. init sends an init request whose result InitCallback handles,
 * and InitCallback may call back into showUpdateDialog. submitGameData sorts each record by the
 * category of its data-type string and sends it to the fusion server, a tip dialog, the BI
 * reporter, or both fusion and BI. No state is kept between calls.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.helper.StringResources;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UpdateDialog;

import java.util.Map;

public final class FusionSdkHelper {
	
	/**
	 * 显示版本更新对话框
	 */
	static void showUpdateDialog(Activity act, Map map) {
		// Values are read as strings from the init response map. A missing version or size is
		// shown as empty text, while the URL goes unchanged to the callback used when the user
		// confirms.
		String downloadUrl = (String) map.get("downloadUrl");
        String versionName = (String) map.get("version_name");
        String fileSize = (String) map.get("size");
        UpdateDialog dialog = new UpdateDialog(act, new UpdateDialogCallback(downloadUrl, act));
		dialog.setTitle(MkUtil.getAppName(act) + StringResources.getString("game_update_title_txt"));
		dialog.setVersion(TextUtils.isEmpty(versionName) ? "" : versionName);
		dialog.setSize(TextUtils.isEmpty(fileSize) ? "" : fileSize);
		dialog.show();
	}

	/**
	 * 上报游戏角色信息
	 */
	public static void submitGameData(Activity act, GameRoleInfo roleInfo) {
		// Records whose parameters are empty are dropped with a log, and nothing is submitted or
		// shown.
		if (roleInfo.getParamsIsEmpty()) {
			MkLog.e("FusionSDK submitGameData 参数为空，发送失败");
			return;
		}
		MkLog.i("FusionSDK submitGameData " + roleInfo.toString());
		MkLog.i("FusionSDK MajorGameData " + roleInfo.printMajorGameRoleInfo());
		String metric=roleInfo.getDataTypeStr();
        // A data type that matches none of the four categories falls through every branch and is
        // ignored.
        if(GameDataType.getDataType(metric)==GameDataType.FUSION_TYPE){//fusion
			submitFusionData(act,roleInfo);
		}else if(GameDataType.getDataType(metric)==GameDataType.ATTACH_TYPE){//attach
            MkLog.d("上报渠道额外数据, metric="+roleInfo.getDataTypeStr());
            // Attach data is only shown in a tip dialog; this method sends it nowhere.
            MkUtil.showSubmitDataTipDialog(act,"AttachData", roleInfo.getDataTypeStr(),MkUtil.getSubmitDataTipContent(roleInfo.getJsonData()), true);
		}else if(GameDataType.getDataType(metric)==GameDataType.BI_TYPE) {//bi
			BiReporter.getInstance().reportMetric(act,roleInfo.getDataTypeStr(),roleInfo.getJsonData());
		}else if(GameDataType.getDataType(metric)==GameDataType.CONTAINS_TYPE){//fusion+bi
			// Combined records go to the fusion path first, then to BI, with the same metric and
			// JSON.
			submitFusionData(act,roleInfo);
			BiReporter.getInstance().reportMetric(act,roleInfo.getDataTypeStr(),roleInfo.getJsonData());
		}
	}

	private static void submitFusionData(Activity act,GameRoleInfo roleInfo) {
		// Data type 1 is only displayed in a tip dialog; every other type is sent through
		// FusionApi, and SubmitDataCallback shows the server's reply.
		if (roleInfo.getDataType()==1) {
			MkUtil.showSubmitDataTipDialog(act, "Fusion", roleInfo.getDataTypeStr(),MkUtil.getSubmitDataTipContent(roleInfo.getJsonData()), true);
		} else {
			FusionApi.getInstance().submitRoleInfo(act, roleInfo, new SubmitDataCallback(roleInfo, act));
		}
	}

	/**
	 * Fusion SDK初始化接口
	 */
	public static void init(Activity act, FusionSDKListener listener) {
		// The listener does not hear from FusionApi directly; InitCallback turns the response into
		// onInitSuccess or onInitFailed.
		FusionApi.getInstance().requestInit(act, new InitCallback(act, listener));
	}
	
	/**
	 * 异步执行操作任务
	 */
	public static void runInBackground(Activity context, boolean isSuccess, int callbackCode, String json, FusionSDKListener listener) {
		// With a null listener no thread is started; otherwise each call starts its own new thread
		// running BackgroundTask.
		if (listener != null) {
			new Thread(new BackgroundTask(context, isSuccess, listener, callbackCode, json)).start();
		}
	}
	
	public static boolean isFirstLogin(String info) {
        try {
            // Null or empty info returns false without parsing.
            if (!TextUtils.isEmpty(info)) {
                // Only the string "0" for already_login counts as a first login. A missing key becomes
                // "null" through String.valueOf, and parse errors are caught, so both return
                // false.
                String alreadyLogin = String.valueOf(MkUtil.getMap4RequestResponseJsonStr(info).get("already_login"));
                if (!TextUtils.isEmpty(alreadyLogin) && alreadyLogin.equals("0")) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return false;
    }
}
