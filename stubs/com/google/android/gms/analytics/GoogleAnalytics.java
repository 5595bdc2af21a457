// Stand-in for the analytics service's entry point: makes the tracker for a configuration.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configRes) {
        return new Tracker(configRes);
    }
}
