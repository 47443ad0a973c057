package com.welbelix.tracerouping;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;

/**
 * Traceroute done with the device's ping: for each queued address, pings with TTL 1, 2, ... until
 * the address answers or its max TTL is reached, and reports the hops as text.
 */
public final class TracerouteWithPing {

    public interface OnTracerouteListener {
        void onTracerouteCallback(String msg);
    }

    private static TracerouteWithPing instance;

    /**
     * The two queues stay paired: they only grow and shrink together, under this lock.
     */
    private final LinkedList<String> addresses = new LinkedList<String>();
    private final LinkedList<Integer> maxTtls = new LinkedList<Integer>();
    private OnTracerouteListener listener;

    public static synchronized TracerouteWithPing getInstance() {
        if (instance == null) {
            instance = new TracerouteWithPing();
        }
        return instance;
    }

    /**
     * Queues an address, probed with TTLs up to maxTtl.
     */
    public final synchronized void addPingInfo(String address, int maxTtl) {
        addresses.add(address);
        maxTtls.add(maxTtl);
    }

    public final void setOnTracerouteListener(OnTracerouteListener listener) {
        // The listener set at delivery time gets the text, not the one set when the run started.
        this.listener = listener;
    }

    /**
     * Probes the queue, including addresses added meanwhile, on a new thread; the text then goes
     * to the listener on the main thread.
     */
    public final void executeTraceroute(final Activity activity) {
        // Each call starts its own thread; two runs at once can split one queue between them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = probeQueue();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener at delivery, the text is dropped.
                        if (listener != null) {
                            listener.onTracerouteCallback(text);
                        }
                    }
                });
            }
        }).start();
    }

    private String probeQueue() {
        StringBuilder text = new StringBuilder();
        while (true) {
            String address;
            int maxTtl;
            // Both polls happen under the lock so that an address and its TTL stay paired.
            synchronized (this) {
                if (addresses.isEmpty()) {
                    return text.toString();
                }
                address = addresses.poll();
                maxTtl = maxTtls.poll();
            }
            text.append("traceroute ").append(address).append('\n');
            // A maxTtl of 0 or less probes nothing and adds only the header line.
            for (int ttl = 1; ttl <= maxTtl; ttl++) {
                String hop = ping(address, ttl);
                text.append(ttl).append(' ').append(hop).append('\n');
                // A reply from the address, or ping failing, ends this address.
                if (hop.contains("bytes from") || hop.startsWith("ping")) {
                    break;
                }
            }
        }
    }

    /**
     * One ping with the given TTL, waiting at most a second: the reply or "From" line, "*" on
     * timeout, or the error text.
     */
    private static String ping(String address, int ttl) {
        try {
            // -c 1 sends one probe, -W 1 waits one second, -t sets the TTL.
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), address)
                    .redirectErrorStream(true).start();
            // Error output is merged into this stream, so ping's own messages are read here too.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String hop = "*";
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the first matching line counts; the rest is still read so ping can finish.
                if ("*".equals(hop) && (line.startsWith("From") || line.contains("bytes from") || line.startsWith("ping"))) {
                    hop = line.trim();
                }
            }
            reader.close();
            process.waitFor();
            return hop;
        } catch (Exception e) {
            // Starts with "ping", which probeQueue treats as the end of this address.
            return "ping: " + e.getMessage();
        }
    }
}
