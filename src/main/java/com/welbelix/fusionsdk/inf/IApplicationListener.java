package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application hooks of a channel or game proxy Application class.
 */
public interface IApplicationListener {

    /**
     * The proxy passes its own Application instance here.
     */
    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration configuration);

    void onTerminate();
}
