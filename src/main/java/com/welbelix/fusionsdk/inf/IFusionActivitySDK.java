/*
 * Mirrors the Android Activity callbacks one to one. Ten of the fourteen also receive the calling
 * activity; the rest get only the Android arguments.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle calls forwarded to the SDK.
 */
public interface IFusionActivitySDK {

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Bundle bundle);

    /**
     * Same arguments as Activity.onActivityResult, plus the activity.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration configuration);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * grantResults matches permissions by index, as in Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
