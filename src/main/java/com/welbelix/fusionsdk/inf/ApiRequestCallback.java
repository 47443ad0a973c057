/*
 * Adds a loading tip and the common request fields to the base request. getDataMap may post the
 * tip dialog, lets the parent run handleDataMap, then adds the shared fields from
 * UsLocalSaveHelper. onReply runs on the UI thread before the game callback, and it closes the
 * dialog only if this request opened it.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.DeviceNetUtil;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;

/**
 * Signed fusion server request: the operation name (action), the common fields (game, SDK, user,
 * fusion token, device) and the request's own fields from handleDataMap. A non-empty tip is shown
 * as a loading dialog until the reply comes.
 */
public abstract class ApiRequestCallback extends ApiBiTrackingRequestCallback {
    private final String tip;
    private final String action;
    /**
     * Set only when this request posted the tip, so a request without one never closes the shared
     * LoadingProgressDialog.
     */
    private boolean showingTip = false;

    public ApiRequestCallback(Activity activity, String tip, IFusionRequestCallback callback, String action) {
        super(activity, callback);
        this.tip = tip;
        this.action = action;
    }

    @Override
    public HashMap getDataMap(FsInitParams initParams) {
        // runOnUiThread runs the show at once on the main thread and posts it from any other
        // thread, so getDataMap may be called from any thread.
        if (!TextUtils.isEmpty(tip) && UsLocalSaveHelper.getInstance().isShowLoadingDialog()) {
            showingTip = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingProgressDialog.getInstance().showProgressDialog(activity, tip);
                }
            });
        }
        HashMap map = super.getDataMap(initParams);
        UsLocalSaveHelper saveHelper = UsLocalSaveHelper.getInstance();
        // These are put after handleDataMap, so they override a subclass value under the same key.
        map.put("action", action);
        map.put("gameId", saveHelper.getGameID());
        map.put("sdkName", saveHelper.getSdkName());
        map.put("userId", saveHelper.getAccountID());
        map.put("fusionToken", saveHelper.getFusionToken());
        map.put("udid", UsStatUtil.getFacNo(activity));
        map.put("appVersion", DeviceNetUtil.getAppVersionName(activity));
        return map;
    }

    @Override
    protected void onReply() {
        if (showingTip) {
            showingTip = false;
            LoadingProgressDialog.getInstance().dismissProgressDialog();
        }
    }
}
