/*
 * Binds the ten view fields of UpdateFirmwareFragment to views found by id in a given layout root,
 * and clears them again on unbind. Every lookup is required, so a layout that lacks one of these
 * ids, or holds a view of another type, fails in the constructor instead of later. No click
 * listeners or resource strings are bound here; the fragment sets its button listeners in code.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class UpdateFirmwareFragment_ViewBinding implements Unbinder {
    private UpdateFirmwareFragment updateFirmwareFragment;

    public UpdateFirmwareFragment_ViewBinding(UpdateFirmwareFragment updateFirmwareFragment, View view) {
        // The fragment reference is kept only so unbind can reach it. unbind sets it to null to
        // mark the binding as already cleared.
        this.updateFirmwareFragment = updateFirmwareFragment;

        updateFirmwareFragment.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        updateFirmwareFragment.mTvTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTvTitle'", TextView.class);
        updateFirmwareFragment.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        updateFirmwareFragment.mIvCircle = Utils.findRequiredViewAsType(view, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        updateFirmwareFragment.mFrameLayoutIcon = Utils.findRequiredViewAsType(view, R.id.frame_icon, "field 'mFrameLayoutIcon'", FrameLayout.class);
        updateFirmwareFragment.mTvCurrentVersion = Utils.findRequiredViewAsType(view, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
        updateFirmwareFragment.mTvUpdateProgress = Utils.findRequiredViewAsType(view, R.id.tv_update_progress, "field 'mTvUpdateProgress'", TextView.class);
        updateFirmwareFragment.mButtonCheckVersion = Utils.findRequiredViewAsType(view, R.id.btn_check_version, "field 'mButtonCheckVersion'", Button.class);
        updateFirmwareFragment.mTvSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
        updateFirmwareFragment.mBtnJoinBeta = Utils.findRequiredViewAsType(view, R.id.btn_join_beta, "field 'mBtnJoinBeta'", Button.class);
    }

    @Override
    public void unbind() {
        UpdateFirmwareFragment target = updateFirmwareFragment;
        // A second unbind throws IllegalStateException instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        updateFirmwareFragment = null;

        // From here on the fragment's view fields are null, so no view callback may touch them
        // after unbinding.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvIcon = null;
        target.mIvCircle = null;
        target.mFrameLayoutIcon = null;
        target.mTvCurrentVersion = null;
        target.mTvUpdateProgress = null;
        target.mButtonCheckVersion = null;
        target.mTvSubTitle = null;
        target.mBtnJoinBeta = null;
    }
}
