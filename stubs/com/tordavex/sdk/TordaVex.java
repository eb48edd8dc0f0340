// Stand-in for the hot-fix patch SDK (not to be had): its patch server never offers a patch.
package com.tordavex.sdk;

import android.util.Log;

/**
 * Stand-in for the hot-fix patch SDK and its patch server (not to be had): it keeps the fetch
 * interval and, asked for an update, finds that the patch server offers no patch, so nothing is
 * applied.
 */
public class TordaVex {

    private static final TordaVex INSTANCE = new TordaVex();
    private int intervalHours;

    public static TordaVex with() {
        return INSTANCE;
    }

    public TordaVex setFetchPatchIntervalByHours(int hours) {
        intervalHours = hours;
        return this;
    }

    /**
     * Asks the patch server for a patch for this app version (immediately when `immediately`,
     * otherwise at most once per interval); the stand-in server has none.
     */
    public void fetchPatchUpdate(boolean immediately) {
        Log.i("TordaVex", "no patch offered (interval " + intervalHours + " h)");
    }
}
