package com.welbelix.fusionsdk.util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// Stores double values as strings with two decimals
public final class TwoDecimalJsonObject extends JSONObject {

    /**
     * Example: 3.14159 is stored as the string "3.14", not the number. Only the double overload is
     * changed.
     */
    @Override
    public final JSONObject put(String name, double data) throws JSONException {
        return super.put(name, String.format(Locale.US, "%.2f", data));
    }
}
