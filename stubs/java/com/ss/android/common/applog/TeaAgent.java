// Stand-in for the Tea (AppLog) SDK's TeaAgent (not on Maven Central), written from its callers; records the calls it gets.
package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TeaAgent {

    /** Calls received, in order: "init", "onResume", "onPause". */
    public static final List<String> CALLS = new ArrayList<>();

    /** The config of the last init call. */
    public static TeaConfigBuilder.TeaConfig config;

    public static void init(TeaConfigBuilder.TeaConfig teaConfig) {
        config = teaConfig;
        CALLS.add("init");
    }

    public static void onResume(Context context) {
        CALLS.add("onResume");
    }

    public static void onPause(Context context) {
        CALLS.add("onPause");
    }
}
