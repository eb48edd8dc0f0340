/*
 * Binds a sign-in fragment's toolbar, credential fields, login button and forgot-password text
 * from its layout. It also resolves two colors whose field names refer to the register button's
 * pressed and unpressed states. Unbinding drops only the view references and the fragment pointer,
 * and calling it twice throws.
 */
package com.beltedex.cocoband.guide.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class GuideSignInFragment_ViewBinding implements Unbinder {
    private GuideSignInFragment boundFragment;

    public GuideSignInFragment_ViewBinding(GuideSignInFragment target, View view) {
        this.boundFragment = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.signInUsernameEt = Utils.findRequiredViewAsType(view, R.id.sign_in_username_et, "field 'signInUsernameEt'", EditText.class);
        target.signInPasswordEt = Utils.findRequiredViewAsType(view, R.id.sign_in_password_et, "field 'signInPasswordEt'", EditText.class);
        target.signInLoginBtn = Utils.findRequiredViewAsType(view, R.id.sign_in_login_btn, "field 'signInLoginBtn'", Button.class);
        target.signInForgotTv = Utils.findRequiredViewAsType(view, R.id.sign_in_forgot_tv, "field 'signInForgotTv'", TextView.class);
        // Both colors come from the view's context, so they follow that context's resources; as
        // plain ints they need no clearing in unbind.
        Context context = view.getContext();
        target.regButtonNoPress = ContextCompat.getColor(context, R.color.color_FFFFFFFF);
        target.regButtonPress = ContextCompat.getColor(context, R.color.color_4dffffff);
    }

    @Override
    public void unbind() {
        // The local copy lets the binding field be nulled straight away, so any later unbind hits
        // the exception.
        GuideSignInFragment fragment = this.boundFragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundFragment = null;
        fragment.toolbar = null;
        fragment.signInUsernameEt = null;
        fragment.signInPasswordEt = null;
        fragment.signInLoginBtn = null;
        fragment.signInForgotTv = null;
    }
}
