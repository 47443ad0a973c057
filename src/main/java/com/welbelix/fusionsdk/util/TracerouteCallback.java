/*
 * Holds the CDN error fields from the reportMetric call that started a trace; when
 * TracerouteWithPing reports back, it clears the owner's tracerouteRunning flag and sends the
 * error with the trace text as traceroutePing.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.tracerouping.TracerouteWithPing;

final class TracerouteCallback implements TracerouteWithPing.OnTracerouteListener {
    final BiReporter owner;
    private final Activity activity;
    private final String metric;
    private final String fileUrl;
    private final String inetAddress;
    private final String type;

    TracerouteCallback(BiReporter biReporter, Activity activity, String metric, String fileUrl, String inetAddress, String type) {
        this.owner = biReporter;
        this.activity = activity;
        this.metric = metric;
        this.fileUrl = fileUrl;
        this.inetAddress = inetAddress;
        this.type = type;
    }

    @Override
    public final void onTracerouteCallback(String msg) {
        // Cleared first so the next loadingCDNResError starts a fresh trace instead of only
        // queuing its address.
        owner.tracerouteRunning = false;
        owner.reportCdnError(activity, metric, fileUrl, inetAddress, type, msg);
    }

}
