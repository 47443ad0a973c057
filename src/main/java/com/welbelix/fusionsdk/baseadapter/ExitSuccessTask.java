/*
 * Runnable that BaseAdapter.afterExitSDK posts to the UI thread. It records the exit through
 * TrackingManager first, then tells the registered FusionSDKListener that exit succeeded, skipping
 * only the listener call when none is set.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.TrackingManager;

final class ExitSuccessTask implements Runnable {
    final BaseAdapter adapter;

    ExitSuccessTask(BaseAdapter baseAdapter) {
        adapter = baseAdapter;
    }

    @Override
    public final void run() {

        /* 上报游戏退出埋点 */
        TrackingManager.exitTracking();
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (usListener != null) {
            usListener.onExitSuccess();
        }
    }
}
