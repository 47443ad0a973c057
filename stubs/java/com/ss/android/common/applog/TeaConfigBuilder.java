// Stand-in for the Tea (AppLog) SDK's TeaConfigBuilder (not on Maven Central), written from its callers; keeps the values it gets.
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {

    /** The values given to the builder. */
    public static class TeaConfig {
        public Context context;
        public String appName;
        public String channel;
        public int aid;
    }

    private final TeaConfig config = new TeaConfig();

    public static TeaConfigBuilder create(Context context) {
        TeaConfigBuilder builder = new TeaConfigBuilder();
        builder.config.context = context;
        return builder;
    }

    public TeaConfigBuilder setAppName(String appName) {
        config.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        config.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        config.aid = aid;
        return this;
    }

    public TeaConfig createTeaConfig() {
        return config;
    }
}
