// Stand-in for the analytics client's tracker: send() logs the hit with android.util.Log under
// the tag "Analytics" instead of sending it anywhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Analytics";

    private final String propertyId;

    private String screenName;

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Does nothing here; the real Tracker turns on advertising-id collection.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, propertyId + " " + hit.get("type") + " " + screenName);
    }
}
