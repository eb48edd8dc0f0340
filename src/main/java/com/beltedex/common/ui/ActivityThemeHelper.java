package com.beltedex.common.ui;

import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;

/**
 * Dresses a view in the colours of its activity's theme.
 */
public class ActivityThemeHelper {

    /**
     * Tints the view's background with the theme's accent colour.
     */
    public static void applyTheme(View view, AppCompatActivity activity) {
        TypedValue accent = new TypedValue();
        // With true, references are resolved, so accent.data holds the colour itself rather than a
        // resource id.
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, accent, true);
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(accent.data));
    }
}
