package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tea (AppLog) SDK's TeaAgent: it only records the calls it gets.
 */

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
