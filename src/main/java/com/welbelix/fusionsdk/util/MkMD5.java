/*
 * Hashes strings to MD5 hex text.
 */
package com.welbelix.fusionsdk.util;

import java.security.MessageDigest;

public final class MkMD5 {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, e.g. "abc" gives "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String stringToMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives the byte as 0 to 255, so -1 prints as ff and every byte takes
                // exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            // Any error, a null text included, is logged and yields an empty string rather than an
            // exception.
            return "";
        }
    }
}
