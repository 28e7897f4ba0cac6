package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (its collection service cannot be reached from this host): it
 * logs each event and keeps it, in order, in a list tests read through getEvents. Each
 * Application gets its own instance, so a new Application starts with no events.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static Context owner;
    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();

    /** One logged event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        // The Application is compared by identity, so each new Application gets a fresh instance
        // with an empty event list; the SDK keeps one instance for the whole process.
        if (instance == null || application != owner) {
            owner = application;
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        // The event is kept in memory for getEvents; the SDK sends it to Analytics and offers no
        // way to read it back.
        events.add(new Event(name, copy));
        Log.i(TAG, "Logging event: " + name + ", params: " + copy);
    }

    /** Logs a screen_view event naming the screen and the activity that shows it. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName());
        logEvent("screen_view", params);
    }

    /** The events logged so far, oldest first. */
    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
