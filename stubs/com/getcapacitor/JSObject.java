/*
 * Makes each typed put chainable, dropping any JSONException instead of throwing.
 */
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Capacitor's JSObject: a JSONObject whose put throws nothing. */
public class JSObject extends JSONObject {

    public JSObject put(String key, String value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, boolean value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, int value) {
        return putSafe(key, value);
    }

    private JSObject putSafe(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }
}
