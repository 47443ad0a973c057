/*
 * Shows the QuickSdk splash screen on a white background and, when it stops, opens the game's
 * launch activity, whose class name is read from the SDK param "game_launch_activity". If that
 * class cannot be loaded, the error is logged and nothing is started, but the splash activity
 * finishes either way.
 */
package com.welbelix.fusionsdk.adapter;

import android.content.Intent;
import android.graphics.Color;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.quicksdk.QuickSdkSplashActivity;

public class SDKquickSplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        String activityClassName = FusionConfigParamsHelper.getInstance().getSDKParam("game_launch_activity");

        try {
            Class<?> aClass = Class.forName(activityClassName);
            Intent intent = new Intent(SDKquickSplashActivity.this, aClass);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            MkLog.e("找不到对应类 " + activityClassName);
            MkLog.e(e.getLocalizedMessage(), e);
        }
        finish();
    }
}
