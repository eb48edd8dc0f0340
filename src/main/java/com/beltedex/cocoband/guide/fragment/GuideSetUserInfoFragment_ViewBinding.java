/*
 * Finds the user-info form's views in a fragment's inflated layout by resource id, stores them in
 * the fragment's fields, and clears those fields again on unbind. The constructor binds everything
 * at once. Unbind may run only once per instance, because the stored fragment reference also
 * serves as the bound-or-cleared flag.
 */
package com.beltedex.cocoband.guide.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class GuideSetUserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a null value here is how unbind detects a
     * repeated call.
     */
    private GuideSetUserInfoFragment boundFragment;

    public GuideSetUserInfoFragment_ViewBinding(GuideSetUserInfoFragment target, View view) {
        this.boundFragment = target;
        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // string names the field in that error.
        target.whyAskIcon = Utils.findRequiredViewAsType(view, R.id.why_ask_icon, "field 'whyAskIcon'", ImageView.class);
        target.nickNameEdit = Utils.findRequiredViewAsType(view, R.id.nick_name_edit, "field 'nickNameEdit'", EditText.class);
        target.sexEdit = Utils.findRequiredViewAsType(view, R.id.sex_edit, "field 'sexEdit'", EditText.class);
        target.birthEdit = Utils.findRequiredViewAsType(view, R.id.birth_edit, "field 'birthEdit'", EditText.class);
        target.heightEdit = Utils.findRequiredViewAsType(view, R.id.height_edit, "field 'heightEdit'", EditText.class);
        target.weightEdit = Utils.findRequiredViewAsType(view, R.id.weight_edit, "field 'weightEdit'", EditText.class);
        target.userProfileSaveBtn = Utils.findRequiredViewAsType(view, R.id.user_profile_save_btn, "field 'userProfileSaveBtn'", Button.class);
    }

    @Override
    public void unbind() {
        GuideSetUserInfoFragment fragment = this.boundFragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundFragment = null;
        fragment.whyAskIcon = null;
        fragment.nickNameEdit = null;
        fragment.sexEdit = null;
        fragment.birthEdit = null;
        fragment.heightEdit = null;
        fragment.weightEdit = null;
        fragment.userProfileSaveBtn = null;
    }
}
