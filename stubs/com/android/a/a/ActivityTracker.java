// Stand-in for an unidentified activity tracker (not to be had): the app's open activities.
package com.android.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an unidentified activity tracker in the app (not to be had): it keeps the app's
 * open activities in order and which one is in front.
 * getInstance(Context) gives the tracker, add(Activity) adds a created activity,
 * setCurrent(Activity) marks a resumed one as current, remove(Activity) removes a destroyed one.
 */
public class ActivityTracker {

    private static ActivityTracker tracker;
    private final List<Activity> activities = new ArrayList<>();
    private Activity current;

    public static synchronized ActivityTracker getInstance(Context context) {
        if (tracker == null) tracker = new ActivityTracker();
        return tracker;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
        if (current == activity) current = null;
    }

    public synchronized void setCurrent(Activity activity) {
        current = activity;
    }
}
