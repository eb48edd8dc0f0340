// Stand-in for the LeanCloud SDK (not served): usage analytics that report nothing.
package com.avos.avoscloud;

import android.app.Activity;

/**
 * Stand-in for the LeanCloud SDK's usage analytics (a reporting service, not rebuilt): it is told
 * when screens come and go and reports nothing.
 */
public class AVAnalytics {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
