/*
 * Offers the guide's two ways on: signing in opens the sign-in screen, while signing up opens the
 * band choice first. Both buttons get an outline drawn in code rather than a background from the
 * layout.
 */
package com.beltedex.cocoband.guide.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.watchassistant.R;

/**
 * The guide's choice between signing in and signing up (a new user picks the band first).
 */
public class GuideSignInAndSignUpFragment extends BaseFragment implements View.OnClickListener {

    TextView signInTv;
    TextView signUpTv;
    int strokeColor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_sign_in_and_sign_up;
    }

    @Override
    protected void initData() {
        signInTv.setOnClickListener(this);
        signUpTv.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        signInTv.setBackground(outline());
        signUpTv.setBackground(outline());
    }

    /**
     * Each button gets a fresh drawable, since one drawable shared by two views would share its
     * bounds and state; the stroke is 2 pixels wide.
     */
    private GradientDrawable outline() {
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(2, strokeColor);
        return outline;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not sign-in is treated as sign-up.
        if (v.getId() == R.id.sign_in_tv) {
            addFragment(new GuideSignInFragment(), "GuideSignInFragment", true);
        } else {
            addFragment(new GuideChoiceDeviceFragment(), "GuideChoiceDeviceFragment", true);
        }
    }
}
