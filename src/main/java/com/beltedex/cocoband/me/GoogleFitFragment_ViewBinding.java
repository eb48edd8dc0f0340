/*
 * Connects GoogleFitFragment's four bound fields to their views by id and later releases them.
 * unbind drops the fragment reference before nulling the fields, so a second call throws instead
 * of running twice. The null btSave that unbind leaves behind is what the fragment's timer
 * callback checks before re-enabling the button.
 */
package com.beltedex.cocoband.me;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

/**
 * Binds GoogleFitFragment's views. Every id is required.
 */
public class GoogleFitFragment_ViewBinding implements Unbinder {
    private GoogleFitFragment target;

    public GoogleFitFragment_ViewBinding(GoogleFitFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
    }

    @Override
    public void unbind() {
        GoogleFitFragment target = this.target;
        // A null target means the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appbar = null;
        target.ivIcon = null;
        target.btSave = null;
    }
}
