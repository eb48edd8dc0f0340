/*
 * Welcome screen built from layout activity_main: signIn puts the sign-in guide fragment into the
 * R.id.content container and signUp puts the device-choice guide fragment there, while initView
 * and initData do nothing.
 */
package com.beltedex;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltedex.cocoband.BaseActivity;
import com.beltedex.cocoband.guide.fragment.GuideChoiceDeviceFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInFragment;
import com.beltedex.watchassistant.R;

/**
 * The welcome screen: the logo, and Sign in / Sign up, which open the guide's screens.
 */
public class MainActivity extends BaseActivity {

    ImageView imageImcoIcon;
    LinearLayout linearBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    void signIn() {
        addFragment(new GuideSignInFragment(), R.id.content, true);
    }

    void signUp() {
        addFragment(new GuideChoiceDeviceFragment(), R.id.content, true);
    }
}
