/*
 * Connects GoalFragment's @BindView fields to the views of its inflated layout and clears them
 * again. The constructor looks up each of the seven ids in the source view and casts it to the
 * field's type. findRequiredViewAsType throws when an id is missing, naming the quoted field in
 * the message. unbind drops the fragment reference first, then nulls every bound field. Fields
 * without @BindView, such as saveDialog and the presenter, are left untouched.
 */
package com.beltedex.cocoband.me;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class GoalFragment_ViewBinding implements Unbinder {
    private GoalFragment target;

    public GoalFragment_ViewBinding(GoalFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
        target.acsSeekBar = Utils.findRequiredViewAsType(source, R.id.acs_seek_bar, "field 'acsSeekBar'", AppCompatSeekBar.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_goals, "field 'etInput'", EditText.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
    }

    @Override
    public void unbind() {
        GoalFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appbar = null;
        target.ivIcon = null;
        target.tvGoal = null;
        target.acsSeekBar = null;
        target.etInput = null;
        target.btSave = null;
    }
}
