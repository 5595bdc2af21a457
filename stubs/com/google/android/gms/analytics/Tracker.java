// Stand-in for the analytics tracker: logs each hit it is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final int configRes;

    Tracker(int configRes) {
        this.configRes = configRes;
    }

    public void send(Map<String, String> hit) {
        Log.d("Analytics", configRes + " " + hit);
    }
}
