package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Capacitor's plugin base class: the {@link Bridge} hands it its activity. */
public class Plugin {
    Activity activity;

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
