/*
 * Copies the toolbar and measure button out of the inflated view into the fragment's fields, and
 * clears them again on unbind.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class BloodPressureGuideFragment_ViewBinding implements Unbinder {
    private BloodPressureGuideFragment target;

    public BloodPressureGuideFragment_ViewBinding(BloodPressureGuideFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.measureBtn = Utils.findRequiredViewAsType(source, R.id.measure_btn, "field 'measureBtn'", Button.class);
    }

    @Override
    public void unbind() {
        BloodPressureGuideFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.measureBtn = null;
    }
}
