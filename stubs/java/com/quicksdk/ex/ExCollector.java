// Stand-in for the host SDK's error collector (not on Maven Central), written from its callers.
package com.quicksdk.ex;

import android.util.Log;

/**
 * Logs an error caught in the channel plug-in, with the step it happened in.
 */
public class ExCollector {

    public static void reportError(Throwable t, ExNode node) {
        Log.e("ExCollector", "error in " + node, t);
    }
}
