package com.quicksdk.apiadapter.jiuyaoyx;

/**
 * Holds the log tag the other adapters of this channel share.
 */
public class ActivityAdapter {

    /**
     * Changing this value changes the logcat filter for the adapters that use it.
     */
    public static final String TAG = "ChannelAdapter";
}
