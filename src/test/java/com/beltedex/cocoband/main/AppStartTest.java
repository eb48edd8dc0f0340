/*
 * Drives the app's start through the guide activity under Robolectric. The tests cover signing up
 * a new user, signing in with a right or a wrong password, and asking for a password reset, each
 * against user rows put on the LeanCloudServer from Backend. Helpers start the guide and then run
 * the app through AppDriver.settle, polling for up to ten seconds where the result arrives later.
 * Tests that succeed also start the guide a second time and expect it to go straight to
 * BandActivity, which shows the sign-in is kept across starts.
 */
package com.beltedex.cocoband.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.beltedex.App;
import com.beltedex.cocoband.guide.GuideFirstActivity;
import com.beltedex.cocoband.guide.fragment.GuideSignInAndSignUpFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInFragment;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.testing.Backend;

import static com.beltedex.testing.AppDriver.click;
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
        // Fetched only for its effect before any activity starts; the helpers below reach the
        // server again through the same call.
        Backend.server();
    }

    /**
     * Builds and sets up the guide, then settles so its first fragment is attached before callers
     * look it up.
     */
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
        // Registering moves on to the profile form; settle lets that screen replace the sign-up
        // one before its fields are typed into.
        guide.findViewById(R.id.sign_up_reg_btn).performClick();
        settle();
        type(guide, R.id.nick_name_edit, "Mira");
        type(guide, R.id.sex_edit, "Female");
        type(guide, R.id.birth_edit, "1990/3/15");
        type(guide, R.id.height_edit, "168");
        type(guide, R.id.weight_edit, "58");
        guide.findViewById(R.id.user_profile_save_btn).performClick();
        landsOnTheMainScreen(guide);
        assertEquals(4, SettingsStore.getDeviceType()); // the K9, the list's fourth row
        // The height typed as "168" is kept on the local user row as 168.0.
        assertEquals(168.0, DataManager.getInstance().getUserByName("mira").getHeight(), 0.001);

        // A fresh main screen must hold all four tab fragments, and tapping the Me tab must make
        // its fragment the visible one.
        BandActivity main = Robolectric.buildActivity(BandActivity.class).setup().get();
        settle();
        for (String tab : new String[]{"DashboardFragment", "DeviceFragment", "MessageFragment", "MeFragment"}) {
            assertNotNull(tab, main.getSupportFragmentManager().findFragmentByTag(tab));
        }
        main.findViewById(R.id.tab_me).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MeFragment").isVisible());

        // Starting the guide again after a completed sign-up must launch BandActivity right away.
        start();
        assertEquals(BandActivity.class, nextStarted());
    }

    /** A user signed up on the stand-in server, not on this phone. */
    private static void user(String name) {
        // Keyed as "u-" plus the name, with the password that signIn types.
        Backend.server().put("_User", "u-" + name, "{\"username\":\"" + name + "\",\"password\":\"secret1\","
                + "\"email\":\"" + name + "@example.org\"}");
    }

    private static Activity signIn(String name, String password) {
        Activity guide = start();
        click(guide, R.id.sign_in_tv);
        type(guide, R.id.sign_in_username_et, name);
        type(guide, R.id.sign_in_password_et, password);
        // Leaves the outcome to the caller, which waits either for the main screen or for an error
        // toast.
        guide.findViewById(R.id.sign_in_login_btn).performClick();
        return guide;
    }

    /** Runs the app until the guide has finished (10 s at most): it started the main screen. */
    private static void landsOnTheMainScreen(Activity guide) {
        // Loops settle until the guide finishes or the deadline passes; the assertion then fails
        // with whatever was started, or null if nothing was.
        long end = System.currentTimeMillis() + 10000;
        while (!guide.isFinishing() && System.currentTimeMillis() < end) settle();
        assertEquals(BandActivity.class, nextStarted());
    }

    /** Runs the app until the latest toast is that text (10 s at most). */
    private static void toast(int text) {
        String expected = App.getContext().getString(text);
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) settle();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRightPasswordLandsOnTheMainScreenAndNextStartGoesStraightThere() {
        user("sia");
        landsOnTheMainScreen(signIn("sia", "secret1"));
        start();
        assertEquals(BandActivity.class, nextStarted());
    }

    @Test
    public void aWrongPasswordStaysOnTheSignInScreenWithItsError() {
        user("kai");
        Activity guide = signIn("kai", "wrong1");
        toast(R.string.username_or_password_error);
        assertTrue(((FragmentActivity) guide).getSupportFragmentManager().findFragmentByTag("GuideSignInFragment").isVisible());
        // A failed sign-in must not have started any activity.
        assertEquals(null, nextStarted());
    }

    @Test
    public void aPasswordResetIsMailedOnlyToAKnownAddress() {
        user("rosa");
        Activity guide = start();
        click(guide, R.id.sign_in_tv);
        click(guide, R.id.sign_in_forgot_tv);
        type(guide, R.id.forgot_email_et, "nobody@example.org");
        guide.findViewById(R.id.forgot_send_mail_btn).performClick();
        // An address with no user row must fail first, in the same form that then tries the known
        // address.
        toast(R.string.reset_mail_failed);
        type(guide, R.id.forgot_email_et, "rosa@example.org");
        guide.findViewById(R.id.forgot_send_mail_btn).performClick();
        toast(R.string.reset_mail_sent);
        // After the mail is sent, the server marks the known user with resetRequested 1.
        assertEquals(1, Backend.server().get("_User", "u-rosa").get("resetRequested").getAsInt());
        settle();
        // After a sent mail the forgot-password fragment must be removed from the manager, not
        // merely hidden.
        assertNull(((FragmentActivity) guide).getSupportFragmentManager().findFragmentByTag("GuideForgotPasswordFragment"));
    }
}
