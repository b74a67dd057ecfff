/*
 * Keeps the running Application in a static field so getInstance can return it anywhere, and
 * builds one Google Analytics tracker on first request that every screen shares through
 * getTracker. getInstance throws IllegalStateException until onCreate has stored the instance.
 */
package com.km.photo.wonders;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ApplicationController extends Application {

    public static final String LOG_TAG = ApplicationController.class.getSimpleName();

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    /**
     * Null until onCreate runs; checkInstance relies on that to detect early calls.
     */
    private static ApplicationController applicationController = null;

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        applicationController = this;
    }

    public static ApplicationController getInstance() {
        checkInstance();
        return applicationController;
    }


    private static void checkInstance() {
        if (applicationController == null)
            throw new IllegalStateException("Application not yet created !");
    }

    /**
     * Gets the default {@link com.google.android.gms.analytics.Tracker} for this {@link android.app.Application}.
     * @return tracker
     */
    synchronized public Tracker getTracker() {

        // The tracker is made only on the first call, with verbose analytics logging and
        // advertising-ID collection on. The method is synchronized, so concurrent first callers
        // still share one Tracker.
        if (tracker == null) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);

            googleAnalytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);

            tracker = googleAnalytics.newTracker(PROPERTY_ID);
            tracker.enableAdvertisingIdCollection(true);

        }
        return tracker;
    }
}
