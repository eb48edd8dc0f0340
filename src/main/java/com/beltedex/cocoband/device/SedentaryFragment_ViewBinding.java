/*
 * Connects SedentaryFragment's view fields and strings to a given layout root, and undoes this on
 * unbind. The constructor looks up each required view by id and wires the time-settings row to
 * onViewClick through a debouncing click listener. It also reads the minute suffix and toolbar
 * title from resources. unbind may run once; it clears the fragment fields and the row's click
 * listener so the views no longer refer back to the fragment.
 */
package com.beltedex.cocoband.device;

import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class SedentaryFragment_ViewBinding implements Unbinder {
    private SedentaryFragment sedentaryFragment;
    private View frameTimeSettingsView;

    public SedentaryFragment_ViewBinding(final SedentaryFragment sedentaryFragment, View view) {
        this.sedentaryFragment = sedentaryFragment;

        sedentaryFragment.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        sedentaryFragment.textRemindTimeTitle = Utils.findRequiredViewAsType(view, R.id.text_remind_time_title, "field 'textRemindTimeTitle'", TextView.class);
        sedentaryFragment.textRemindTime = Utils.findRequiredViewAsType(view, R.id.text_remind_time, "field 'textRemindTime'", TextView.class);
        // The row is both a field and a click target, so it is also kept in frameTimeSettingsView,
        // where unbind can detach its listener.
        View view2 = Utils.findRequiredView(view, R.id.frame_time_settings, "field 'frameTimeSettings' and method 'onViewClick'");
        sedentaryFragment.frameTimeSettings = Utils.castView(view2, R.id.frame_time_settings, "field 'frameTimeSettings'", FrameLayout.class);
        this.frameTimeSettingsView = view2;
        // The debouncing listener ignores taps that arrive right after one it has just handled, so
        // a quick double tap opens one picker.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                sedentaryFragment.onViewClick(clickedView);
            }
        });
        sedentaryFragment.switchSedentary = Utils.findRequiredViewAsType(view, R.id.switch_sedentary, "field 'switchSedentary'", SwitchCompat.class);

        Resources resources = view.getContext().getResources();
        sedentaryFragment.minute = resources.getString(R.string.minute);
        sedentaryFragment.toolbarTitle = resources.getString(R.string.sedentary_remind);
    }

    @Override
    public void unbind() {
        SedentaryFragment target = sedentaryFragment;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        sedentaryFragment = null;
        target.mToolbar = null;
        target.textRemindTimeTitle = null;
        target.textRemindTime = null;
        target.frameTimeSettings = null;
        target.switchSedentary = null;

        this.frameTimeSettingsView.setOnClickListener(null);
        this.frameTimeSettingsView = null;
    }

}
