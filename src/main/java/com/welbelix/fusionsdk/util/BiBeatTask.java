/*
 * Timer task that submits role info through the BiReporter on each run, but only while the app is
 * in the foreground and the beat loop param is on.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;

import java.util.TimerTask;

final class BiBeatTask extends TimerTask {

    BiBeatTask(BiReporter biReporter, Activity activity) {
        super();
        tracker = biReporter;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The param is read again on every run. parseBoolean gives false for null or for anything
        // other than "true" in any case, so a missing param turns the loop off.
        boolean beatLoopEnabled = Boolean.parseBoolean(FusionConfigParamsHelper.getInstance().getSDKParam("mk_bi_beat_tracking_loop"));
        if (MkUtil.appIsRunningForeground(activity) && beatLoopEnabled) {
            tracker.submitRoleInfo(activity);
        }
    }
	
	final BiReporter tracker;
	final private Activity activity;
}
