/*
 * Launch screen colour, finish choice and the splash end call.
 */
package com.welbelix.fusionsdk.inf;

public interface IFusionLaunchSDK {

    int getBackgroundColor();

    boolean isFinishCurActivity();

    void onSplashFinish();
}
