/*
 * Sets a sign-in or sign-up chooser fragment's two text views and one color value from its layout,
 * and releases the view references on unbind, which may be called only once.
 */
package com.beltedex.cocoband.guide.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class GuideSignInAndSignUpFragment_ViewBinding implements Unbinder {
    private GuideSignInAndSignUpFragment boundFragment;

    public GuideSignInAndSignUpFragment_ViewBinding(GuideSignInAndSignUpFragment target, View view) {
        this.boundFragment = target;
        target.signInTv = Utils.findRequiredViewAsType(view, R.id.sign_in_tv, "field 'signInTv'", TextView.class);
        target.signUpTv = Utils.findRequiredViewAsType(view, R.id.sign_up_tv, "field 'signUpTv'", TextView.class);
        // Resolved once from the view's context; unbind leaves this int in place because it holds
        // no view.
        target.strokeColor = ContextCompat.getColor(view.getContext(), R.color.color_FFDEDEDE);
    }

    @Override
    public void unbind() {
        GuideSignInAndSignUpFragment fragment = this.boundFragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundFragment = null;
        fragment.signInTv = null;
        fragment.signUpTv = null;
    }
}
