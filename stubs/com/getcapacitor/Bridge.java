package com.getcapacitor;

import android.app.Activity;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Capacitor's bridge: one instance of each registered plugin, keyed by its
 * {@link CapacitorPlugin} name, and the one way in for the web layer's calls.
 */
public class Bridge {
    private final Map<String, Plugin> plugins = new HashMap<>();

    Bridge(Activity activity, List<Class<? extends Plugin>> pluginClasses) {
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            try {
                Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
                plugin.activity = activity;
                plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load plugin " + pluginClass.getName(), e);
            }
        }
    }

    /** Runs the named plugin's {@link PluginMethod} with the call data; the call holds its answer. */
    public PluginCall callPluginMethod(String pluginName, String methodName, JSObject data) {
        PluginCall call = new PluginCall(data);
        Plugin plugin = plugins.get(pluginName);
        Method method = null;
        if (plugin != null) {
            for (Method m : plugin.getClass().getMethods()) {
                if (m.getName().equals(methodName) && m.isAnnotationPresent(PluginMethod.class)) method = m;
            }
        }
        if (method == null) {
            call.reject("not implemented: " + pluginName + "." + methodName);
            return call;
        }
        try {
            method.invoke(plugin, call);
        } catch (InvocationTargetException e) {
            call.reject(String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return call;
    }
}
