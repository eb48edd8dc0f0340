package com.beltedex.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;

/**
 * Helpers the screens share: the network check, the signed-in user's unit system, contact names.
 */
public class NetworkUtils {

    /**
     * Whether a network is up; when not, the view's screen says so.
     */
    public static boolean checkNetwork(View view) {
        if (NetworkUtils2.isNetworkConnected()) return true;
        Toast.makeText(view.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * True when the signed-in user measures in metric units (unit 0), or when no one is signed in.
     */
    public static boolean isMetric() {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        return profile == null || profile.getUnit() == 0;
    }

    /**
     * The name the phone's contacts give a number, or null. With checkPermission, contacts are
     * read only when the app may read them.
     */
    public static String getContactName(Context context, String number, boolean checkPermission) {
        if (number == null || number.isEmpty()) return null;
        if (checkPermission && context.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) return null;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
