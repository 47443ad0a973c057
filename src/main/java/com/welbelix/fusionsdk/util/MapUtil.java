/*
 * Serialises a map for a request, either as encoded form text or as JSON.
 */
package com.welbelix.fusionsdk.util;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public final class MapUtil {

    /**
     * Form body or query string: k1=v1&k2=v2, keys and values URL-encoded with the charset.
     */
    public static StringBuffer toQueryString(Map map, String charset) throws Exception {
        StringBuffer buffer = new StringBuffer();
        // Pairs follow the map's iteration order, which is not fixed for a HashMap. A null key or
        // value is sent as the text null.
        for (Object key : map.keySet()) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append(URLEncoder.encode(String.valueOf(key), charset)).append("=")
                    .append(URLEncoder.encode(String.valueOf(map.get(key)), charset));
        }
        return buffer;
    }

    public static String toJson(Map map) {
        return new JSONObject(map).toString();
    }
}
