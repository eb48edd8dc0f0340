// Stand-in for an obfuscated activity tracker (not to be had): the app's open activities.
package com.android.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an unidentified, obfuscated activity tracker the app calls under this name (not
 * to be had): it keeps the app's open activities in order and which one is in front.
 * a(Context) gives the tracker, a(Activity) adds a created activity, c(Activity) marks a resumed
 * one as current, b(Activity) removes a destroyed one.
 */
public class a_2 {

    private static a_2 tracker;
    private final List<Activity> activities = new ArrayList<>();
    private Activity current;

    public static synchronized a_2 a(Context context) {
        if (tracker == null) tracker = new a_2();
        return tracker;
    }

    public synchronized void a(Activity activity) {
        activities.add(activity);
    }

    public synchronized void b(Activity activity) {
        activities.remove(activity);
        if (current == activity) current = null;
    }

    public synchronized void c(Activity activity) {
        current = activity;
    }
}
