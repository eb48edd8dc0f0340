package com.beltedex.cocoband.di;

import com.beltedex.cocoband.guide.fragment.GuideChoiceDeviceFragment;
import com.beltedex.cocoband.guide.fragment.GuideForgotPasswordFragment;
import com.beltedex.cocoband.guide.fragment.GuideHelloFragment;
import com.beltedex.cocoband.guide.fragment.GuideSetUserInfoFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInAndSignUpFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignUpFragment;

/**
 * The app's dependency graph (DaggerBandComponent builds it): screens ask it to fill in their
 * presenters with inject(this). The App sets the one graph at start.
 */
public abstract class AppComponent {

    private static AppComponent component;

    public static void setInstance(AppComponent appComponent) {
        component = appComponent;
    }

    public static AppComponent getInstance() {
        return component;
    }

    // ---- guide ----

    public abstract void injectGuideSignInAndSignUp(GuideSignInAndSignUpFragment fragment);

    public abstract void injectGuideSignUp(GuideSignUpFragment fragment);

    public abstract void injectGuideSetUserInfo(GuideSetUserInfoFragment fragment);

    public abstract void injectGuideForgotPassword(GuideForgotPasswordFragment fragment);

    public abstract void injectGuideSignIn(GuideSignInFragment fragment);

    public abstract void injectGuideChoiceDevice(GuideChoiceDeviceFragment fragment);

    public abstract void injectGuideHello(GuideHelloFragment fragment);

    public void inject(GuideSignUpFragment fragment) {
        injectGuideSignUp(fragment);
    }

    public void inject(GuideSetUserInfoFragment fragment) {
        injectGuideSetUserInfo(fragment);
    }

    public void inject(GuideForgotPasswordFragment fragment) {
        injectGuideForgotPassword(fragment);
    }

    public void inject(GuideSignInFragment fragment) {
        injectGuideSignIn(fragment);
    }

    public void inject(GuideChoiceDeviceFragment fragment) {
        injectGuideChoiceDevice(fragment);
    }

    public void inject(GuideHelloFragment fragment) {
        injectGuideHello(fragment);
    }

    // ---- device ----

    // ---- dashboard ----

    // ---- me ----

    // ---- message ----
}
