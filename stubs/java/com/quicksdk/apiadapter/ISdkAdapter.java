// Stand-in for the host SDK's channel init/exit interface (not on Maven Central), written from the plug-in that implements it.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {

    void init(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getChannelSdkVersion();

    String getSdkSubVersion();

    void checkUpdate(Activity activity);
}
