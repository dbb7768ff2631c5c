/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
 * serves. It keeps the events and screens it is given in memory instead of sending them.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every event logged, in order: its name and its parameters. */
    public final List<Event> events = new ArrayList<>();
    /** Every screen name set, in order. */
    public final List<String> screens = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /**
     * Only the screen name is kept here; the activity and the class override are ignored, and
     * nothing is reported to Firebase.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        screens.add(screenName);
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
