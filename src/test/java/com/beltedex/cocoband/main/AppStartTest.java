package com.beltedex.cocoband.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.beltedex.App;
import com.beltedex.cocoband.guide.GuideFirstActivity;
import com.beltedex.cocoband.guide.fragment.GuideSignInAndSignUpFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInFragment;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Activity start() {
        Activity guide = Robolectric.buildActivity(GuideFirstActivity.class).setup().get();
        settle();
        return guide;
    }

    /** Runs the app until the screen shows the view (10 s at most). */
    private static void waitFor(final Activity activity, final int id) {
        long end = System.currentTimeMillis() + 10000;
        while (activity.findViewById(id) == null || !activity.findViewById(id).isShown()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
            settle();
        }
    }

    private static void type(Activity activity, int id, String text) {
        waitFor(activity, id);
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Class<?> nextStarted() {
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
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
