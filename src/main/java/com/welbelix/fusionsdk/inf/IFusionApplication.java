/*
 * Application lifecycle events for the SDK. onConfigurationChanged and onTerminate get a Context
 * that the Android callbacks do not pass.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IFusionApplication {

    void onCreate(Application application);

    void attachBaseContext(Context base);

    void onConfigurationChanged(Context context, Configuration configuration);

    void onTerminate(Context context);
}
