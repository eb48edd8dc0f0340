package com.beltedex.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;

import java.util.Locale;

/**
 * Helpers the screens share: the network check, the signed-in user's unit system, contact names,
 * medal resources.
 */
public class NetworkUtils {

    /**
     * Whether a network is up; when not, the view's screen says so.
     */
    public static boolean checkNetwork(View view) {
        // On false the toast is the only sign to the user; callers just stop.
        if (ConnectivityUtils.isNetworkConnected()) return true;
        // The context comes from the view, so any view on the current screen will do.
        Toast.makeText(view.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * True when the signed-in user measures in metric units (unit 0), or when no one is signed in.
     */
    public static boolean isMetric() {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        // A missing profile counts as metric, so screens before sign-in use kg.
        return profile == null || profile.getUnit() == 0;
    }

    /**
     * The name the phone's contacts give a number, or null. With checkPermission, contacts are
     * read only when the app may read them.
     */
    public static String getContactName(Context context, String number, boolean checkPermission) {
        // Null or empty numbers return before any permission check or query.
        if (number == null || number.isEmpty()) return null;
        // checkSelfPermission needs API 23. Without checkPermission the query runs regardless of
        // the grant.
        if (checkPermission && context.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) return null;
        // Uri.encode escapes characters such as '+' and '#' so they stay part of the number, not
        // URI syntax.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // The first match wins when several contacts share the number. A null cursor gives
            // null, and try-with-resources skips closing it.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * The name of a medal's resources, e.g. "medal_10000_steps" for "10000 Steps": its picture,
     * its title (a string of that name) and its text (the name plus "_text").
     */
    public static String toResourceName(String medalName) {
        // Locale.ROOT keeps the lower-casing the same in every language. Only spaces become
        // underscores; other characters pass through unchanged.
        return "medal_" + medalName.toLowerCase(Locale.ROOT).replace(' ', '_');
    }

    /**
     * A drawable of the app by name, or 0.
     */
    public static int getDrawableId(String name) {
        // getIdentifier returns 0 when the package has no drawable of that name.
        return App.getContext().getResources().getIdentifier(name, "drawable", App.getContext().getPackageName());
    }

    /**
     * The string resource that explains how a medal is earned, or 0.
     */
    public static int getMedalTextRes(String medalName) {
        return App.getContext().getResources().getIdentifier(toResourceName(medalName) + "_text", "string",
                App.getContext().getPackageName());
    }

    /**
     * A medal's title in the user's language (the name itself when it has none).
     */
    public static String toLocalizedName(String medalName) {
        int id = App.getContext().getResources().getIdentifier(toResourceName(medalName), "string",
                App.getContext().getPackageName());
        // 0 means no such string, so the raw name is shown instead.
        return id == 0 ? medalName : App.getContext().getString(id);
    }
}
