package com.beltedex.cocoband.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltedex.App;
import com.beltedex.cocoband.guide.GuideFirstActivity;
import com.beltedex.cocoband.guide.fragment.GuideSignInAndSignUpFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInFragment;
import com.beltedex.testing.Backend;

import static com.beltedex.testing.AppDriver.nextStarted;
import static com.beltedex.testing.AppDriver.settle;
import static com.beltedex.testing.AppDriver.type;
import static com.beltedex.testing.AppDriver.waitFor;
import com.beltedex.watchassistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    private static Activity start() {
        Activity guide = Robolectric.buildActivity(GuideFirstActivity.class).setup().get();
        settle();
        return guide;
    }

    @Test
    public void aNewUserSignsUpLandsOnTheTabsAndNextStartGoesStraightThere() {
        Activity guide = start();
        assertNotNull(((FragmentActivity) guide).getSupportFragmentManager().findFragmentByTag("GuideSignInAndSignUpFragment"));

        waitFor(guide, R.id.sign_up_tv);
        guide.findViewById(R.id.sign_up_tv).performClick();
        waitFor(guide, R.id.choice_device_rv);
        RecyclerView devices = (RecyclerView) guide.findViewById(R.id.choice_device_rv);
        devices.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        type(guide, R.id.sign_up_username_et, "mira");
        type(guide, R.id.sign_up_mail_et, "mira@example.org");
        type(guide, R.id.sign_up_password_et, "secret1");
        guide.findViewById(R.id.sign_up_reg_btn).performClick();
        settle();
        type(guide, R.id.nick_name_edit, "Mira");
        type(guide, R.id.sex_edit, "Female");
        type(guide, R.id.birth_edit, "1990/3/15");
        type(guide, R.id.height_edit, "168");
        type(guide, R.id.weight_edit, "58");
        guide.findViewById(R.id.user_profile_save_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!guide.isFinishing() && System.currentTimeMillis() < end) settle();
        assertEquals(BandActivity.class, nextStarted());

        BandActivity main = Robolectric.buildActivity(BandActivity.class).setup().get();
        settle();
        for (String tab : new String[]{"DashboardFragment", "DeviceFragment", "MessageFragment", "MeFragment"}) {
            assertNotNull(tab, main.getSupportFragmentManager().findFragmentByTag(tab));
        }
        main.findViewById(R.id.tab_me).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MeFragment").isVisible());

        start();
        assertEquals(BandActivity.class, nextStarted());
    }

    @Test
    public void aWrongPasswordStaysOnTheSignInScreenWithItsError() {
        Activity guide = start();
        waitFor(guide, R.id.sign_in_tv);
        guide.findViewById(R.id.sign_in_tv).performClick();
        type(guide, R.id.sign_in_username_et, "nobody");
        type(guide, R.id.sign_in_password_et, "wrong1");
        guide.findViewById(R.id.sign_in_login_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) settle();
        assertEquals(App.getContext().getString(R.string.username_or_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(((FragmentActivity) guide).getSupportFragmentManager().findFragmentByTag("GuideSignInFragment").isVisible());
        assertEquals(null, nextStarted());
    }
}
