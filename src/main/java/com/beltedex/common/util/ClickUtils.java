package com.beltedex.common.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards against double taps: a view's click counts once per second.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 1000;
    /**
     * Weak keys let a view be collected once nothing else holds it.
     */
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /**
     * True for a view's first click and for one a second or more after its last counted click.
     */
    public static boolean isClickAllowed(View view) {
        // elapsedRealtime does not jump when the user changes the wall clock.
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        // A refused click does not restart the interval; only counted clicks are stored.
        if (last != null && now - last < MIN_INTERVAL) return false;
        lastClicks.put(view, now);
        return true;
    }
}
