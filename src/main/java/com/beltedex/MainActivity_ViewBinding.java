/*
 * Copies two views from an inflated layout into the activity's fields and attaches click listeners
 * to two buttons that forward to the activity's signIn and signUp methods. Bindings are made once,
 * in the constructor. unbind reverses them by clearing the fields, detaching the listeners and
 * dropping the held views. A second unbind throws IllegalStateException instead of running the
 * clearing again.
 */
package com.beltedex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

/**
 * Binds the views and click handlers of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can detach the click listener; the activity has no field for this
     * button.
     */
    private View viewSignIn;
    private View viewSignUp;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Butter Knife throws if the id is missing or the view has the wrong type, and the quoted
        // text names the field in that error message.
        target.imageImcoIcon = Utils.findRequiredViewAsType(source, R.id.image_imco_icon, "field 'imageImcoIcon'", ImageView.class);
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        View signin = Utils.findRequiredView(source, R.id.btn_signin, "method 'signIn'");
        viewSignIn = signin;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap triggers a single signIn call.
        signin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signIn();
            }
        });
        View signup = Utils.findRequiredView(source, R.id.btn_signup, "method 'signUp'");
        viewSignUp = signup;
        signup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signUp();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later unbind hits the check above and
        // throws.
        this.target = null;

        target.imageImcoIcon = null;
        target.linearBottom = null;

        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
        viewSignUp.setOnClickListener(null);
        viewSignUp = null;
    }
}
