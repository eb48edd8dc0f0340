package com.beltedex.fitness;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

/**
 * The link to Google Fit, where the user's activity is shared.
 */
public class FitnessManager {

    private static final String FIT_PACKAGE = "com.google.android.apps.fitness";
    private static FitnessManager instance;

    public static synchronized FitnessManager getInstance() {
        if (instance == null) {
            instance = new FitnessManager();
        }
        return instance;
    }

    /**
     * Opens Google Fit for the user to connect, or its store page when it is not installed.
     */
    public void connect(AppCompatActivity activity) {
        Intent fit = activity.getPackageManager().getLaunchIntentForPackage(FIT_PACKAGE);
        if (fit == null) {
            // Without a launchable Fit the store page opens. startActivity throws
            // ActivityNotFoundException when nothing handles that either.
            fit = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FIT_PACKAGE));
        }
        activity.startActivity(fit);
    }
}
