/*
 * Turns the server's reply to the init request from FusionSdkHelper.init into an outcome for the
 * game's listener. A non-zero code, or a version status other than 0 or 1, reports failure. Status
 * 1 shows an update dialog, drawn by the channel adapter when it asks to draw its own and by the
 * default dialog otherwise; in this case the listener hears neither success nor failure. Status 0
 * stores the channel details locally and reports success with channelName and creative as JSON.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.helper.StringResources;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;
import java.util.Map;

final class InitCallback implements IFusionRequestCallback {
	private final Activity activity;
	private final FusionSDKListener listener;
	
	InitCallback(Activity act, FusionSDKListener l) {
		this.activity = act;
		this.listener = l;
	}
	
	@Override
	public final void onFusionSDKRequestCallback(int code, String msg, Map map) {
        if (code == 0) {
            // A missing versionStatus counts as 0 and takes the success path; a present value must
            // be an Integer or the cast throws.
            int versionStatus = map.get("versionStatus") != null ? ((Integer) map.get("versionStatus")).intValue() : 0;
            if (versionStatus == 1) {
                // Uses the no-argument lookup, so it gets whatever adapter the factory already
                // holds rather than one built for this activity.
                IAdapter adapter = AdapterFactory.getAdapter();
                try {
                    if (adapter != null) {
                        if (adapter.isUseAdapterUpdataDialog()) {
                            adapter.showUpdataDialog(activity, MkUtil.getJsonObject4Map(map));
                        } else {
                            FusionSdkHelper.showUpdateDialog(activity, map);
                        }
                    } else {
                        FusionSdkHelper.showUpdateDialog(activity, map);
                    }
                } catch (Exception e) {
                    MkLog.e(e.getMessage(), e);
                    // Any failure in the adapter's own dialog falls back to the default dialog, so
                    // the user still sees an update prompt.
                    FusionSdkHelper.showUpdateDialog(activity, map);
                }
            } else if (versionStatus == 0) {
                String creative = (String) map.get("creative");
                String channelName = (String) map.get("channelName");
                // Stored before the listener is told, so its success handler can already read
                // these values.
                UsLocalSaveHelper.getInstance().setBiCreative(creative);
                UsLocalSaveHelper.getInstance().setChannelName(channelName);
                // A missing isReview is stored as 0.
                int isReview = map.get("isReview") != null ? ((Integer) map.get("isReview")).intValue() : 0;
                UsLocalSaveHelper.getInstance().setReview(isReview);
                Map strMap = new HashMap();
                strMap.put("channelName", channelName);
                strMap.put("creative", creative);
                MkUtil.showTip(this.activity, StringResources.getString("fs_init_success"));
                this.listener.onInitSuccess(MkUtil.getJsonStr4Map(strMap));
            } else {
                // Example: code 0 with versionStatus 2 ends here and gives the same failure as a
                // non-zero code.
                MkLog.i("fusioninit failed, code=" + code + ", msg=" + msg);
                MkUtil.showTip(this.activity, new StringBuilder().append(StringResources.getString("fs_init_filed")).append(" ").append(msg).toString());
                // Failure is always reported with the fixed values 3 and 11002 plus the server
                // message.
                this.listener.onInitFailed(3, 11002, msg);
            }
        } else {
            MkLog.i("fusioninit failed, code=" + code + ", msg=" + msg);
            MkUtil.showTip(this.activity, new StringBuilder().append(StringResources.getString("fs_init_filed")).append(" ").append(msg).toString());
            this.listener.onInitFailed(3, 11002, msg);
        }
    }
}
