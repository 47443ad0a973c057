/*
 * Starts the program and checks BI metrics on the server. A login must bring an accepted answer
 * for each of its five metrics, startGame must lead to a Beat request, and each loadingCDNResError
 * report must reach the server's ext request. That request's methodParams carry a traceroute for
 * the reported address, or null DNS values when the SDK level makes the lookup fall back to
 * getprop.
 */
package com.welbelix.fusionsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.testsupport.HostTest;

import java.util.Map;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * BI metrics as the program sends them: the login metrics, the heartbeat started by startGame, and
 * the CDN error report that carries a traceroute.
 */
public class BiReporterTest extends HostTest {

    /** Whether the server answered code 0 to the metric (BiRequestCallback logs each answer). */
    private static boolean accepted(String metric) {
        // The answers are read from the log, since the server's reply to a metric is not returned
        // to the caller.
        return ShadowLog.getLogsForTag("FusionSDK").stream()
                .anyMatch(log -> log.msg.contains("isSuccess=true, metric=" + metric + ","));
    }

    @Test
    public void loginMetricsAndHeartbeat() throws Exception {
        Activity game = startProgram(null);
        FusionSDK.getInstance().login(game);
        // Waits until all five login metrics have been accepted, in any order.
        await(() -> Stream.of("openApp", "loginPage", "loginChannel", "channelCallback", "login")
                .allMatch(BiReporterTest::accepted));

        FusionSDK.getInstance().submitGameData(game, "startGame",
                "{\"roleID\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"1\",\"serverID\":\"s1\",\"serverName\":\"one\"}");
        await(() -> server.lastRequest("bi") != null);
        // The last BI request after startGame is the heartbeat, so its metric is Beat.
        assertEquals("Beat", server.lastRequest("bi").get("metric"));
    }

    @Test
    public void cdnErrorsCarryTheirTraceroute() throws Exception {
        Activity game = startProgram(null);
        for (String address : new String[] {"127.0.0.1", "127.0.0.2"}) { // a later error is probed too
            FusionSDK.getInstance().submitGameData(game, "loadingCDNResError", "{\"fileURL\":\"http://"
                    + address + "/a.js\",\"inetAddress\":\"" + address + "\",\"type\":\"js\"}");
            // Each loop round waits for the ext request naming its own address, so a request left
            // over from the first round cannot satisfy the second.
            await(() -> String.valueOf(server.lastRequest("ext")).contains("\"inetAddress\":\"" + address + "\""));
            Map<String, String> ext = server.lastRequest("ext");
            assertEquals("loadingCDNResError", ext.get("methodName"));
            String ping = new JSONObject(ext.get("methodParams")).getString("traceroutePing");
            // The traceroute output must name the target address and include a reply line from it.
            assertTrue(ping, ping.contains("traceroute " + address) && ping.contains("bytes from " + address));
        }
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23); // DNS from getprop, which this host lacks
        try {
            FusionSDK.getInstance().submitGameData(game, "loadingCDNResError", "{\"fileURL\":\"http://cdn/b.js\",\"type\":\"js\"}");
            await(() -> String.valueOf(server.lastRequest("ext")).contains("b.js"));
            // Both DNS entries come back null and are joined with a semicolon.
            assertEquals("null;null", new JSONObject(server.lastRequest("ext").get("methodParams")).getString("dns"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
