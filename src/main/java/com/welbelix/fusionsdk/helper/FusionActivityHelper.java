/*
 * Forwards the host activity's lifecycle events to the channel adapter, choosing what to do by the
 * SDK name read from the config helper when the singleton is built. onCreate fetches the adapter
 * for the activity and, depending on the channel name, calls onExtend with a flag or initSDK.
 * onNewIntent passes intents to that same adapter for two channel names, and onResume reports init
 * success through the callback set earlier with setHelperCallback. Most other lifecycle hooks are
 * empty, and onCreate must run before onNewIntent can forward anything.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.resource.helper.StringResources;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

public final class FusionActivityHelper implements IFusionActivitySDK {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FusionActivityHelper instance;

    /**
     * Last activity seen by onCreate on the yingyongbao channel, kept so a later onCreate can tell
     * whether a different activity is being created.
     */
    private Activity currentActivity = null;
    /**
     * Read once in the constructor, so every channel check below uses the name that was configured
     * when the singleton was first built.
     */
    private String sdkName = "";
    private IAdapter adapter;
    private IAdapterHelperCallback helperCallback;

    public FusionActivityHelper() {
        this.sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
    }

    public static FusionActivityHelper getInstance() {
        if (instance == null) {
            instance = new FusionActivityHelper();
        }
        return instance;
    }

    public final void setHelperCallback(IAdapterHelperCallback helperCallback) {
        // The same callback is also handed to UsLocalSaveHelper, so both helpers report through
        // one object.
        UsLocalSaveHelper.getInstance().setAdapterHelperCallback(helperCallback);
        this.helperCallback = helperCallback;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Fetched again on each onCreate, replacing the earlier adapter, so onNewIntent always
        // talks to the adapter of the most recently created activity.
        adapter = AdapterFactory.getAdapter(activity);
        try {
            if (sdkName.equals("yingyongbao") && adapter != null) {
                // Flag 0 means a different activity than the remembered one is being created; 1
                // covers the first create and a repeat create of the same activity. Example:
                // onCreate(A) gives 1, then onCreate(B) gives 0.
                if (currentActivity != null && !currentActivity.equals(activity)) {
                    adapter.onExtend(0, activity);
                } else {
                    adapter.onExtend(1, activity);
                }
                currentActivity = activity;
            }
            // Independent of the yingyongbao block above; at most one of the baidu and uc branches
            // runs.
            if (sdkName.equals("baidu") && adapter != null) {
                adapter.initSDK(activity);
            } else if (sdkName.equals("uc") && adapter != null) {
                adapter.onExtend(0, activity);
            }
        } catch (Exception e) {
            // Adapter failures are logged and swallowed so the host activity's onCreate still
            // completes.
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Runs on every resume, so onInitSuccess is delivered each time the activity comes back,
        // not just once.
        ThirdComponentsUtil.getInstance().onResume4LaunchAct(activity);
        if(helperCallback!=null){
            helperCallback.onInitSuccess(StringResources.getString("fs_init_success"));
        }else {
            MkLog.e("SDKAdapterHelper, helperCallback is null");
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the yingyongbao and tt channels receive new intents; before the first onCreate the
        // adapter is null and the intent is dropped.
        if (sdkName.equals("yingyongbao") && adapter != null) {
            adapter.onNewIntent(intent);
        }
        if (sdkName.equals("tt") && adapter != null) {
            adapter.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }
}
