package com.getcapacitor;

/** Stand-in for Capacitor's plugin call: the call data, and what the plugin answered. */
public class PluginCall {
    private final JSObject data;
    private JSObject result;
    private String errorMessage;

    PluginCall(JSObject data) {
        this.data = data;
    }

    public JSObject getData() {
        return data;
    }

    public void resolve(JSObject data) {
        result = data;
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void reject(String message) {
        errorMessage = message;
    }

    /** What resolve answered, or null. */
    public JSObject getResult() {
        return result;
    }

    /** What reject answered, or null. */
    public String getErrorMessage() {
        return errorMessage;
    }
}
