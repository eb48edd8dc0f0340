package com.beltedex.cocoband.mvp.model.remote.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beltedex.cocoband.mvp.model.bean.ForgotPasswordInfo;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo;
import com.beltedex.cocoband.mvp.model.bean.SignUpInfo;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private Backend events;

    @Before
    public void setUp() {
        Backend.server();
        events = new Backend().listen();
    }

    @After
    public void tearDown() {
        events.stop();
    }

    private HandleEvent tag(final int... tags) {
        return events.next(HandleEvent.class, new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                for (int tag : tags) if (event.getTag() == tag) return true;
                return false;
            }
        });
    }

    private static SignUpInfo signUpInfo(String name, String mail) {
        SignUpInfo info = new SignUpInfo();
        info.setUsername(name);
        info.setPassword("secret1");
        info.setEmail(mail);
        info.setWalkTarget(8000);
        return info;
    }

    private static LoginInfo login(String name, String password) {
        LoginInfo info = new LoginInfo();
        info.setUsername(name);
        info.setPassword(password);
        return info;
    }

    @Test
    public void aSignedUpUserLogsInAndAWrongPasswordIsRefused() {
        LeanCloudApiClient.getInstance().signUp(signUpInfo("carol", "carol@example.org"));
        assertEquals(113, tag(113, 114, 115, 116).getTag());

        LeanCloudApiClient.getInstance().login(login("carol", "secret1"));
        User user = (User) tag(24, 25).getObject();
        assertEquals("carol", user.getUsername());
        assertEquals(8000, (int) user.getWalkTarget());
        assertNotNull(user.getSessionToken());

        LeanCloudApiClient.getInstance().login(login("carol", "wrong"));
        HandleEvent refused = tag(24, 25);
        assertEquals(25, refused.getTag());
        assertTrue(((Throwable) refused.getObject()).getMessage().contains("400"));
    }

    @Test
    public void aTakenNameIsRefusedWithTheServersReason() {
        LeanCloudApiClient.getInstance().signUp(signUpInfo("dave", "dave@example.org"));
        tag(113);
        LeanCloudApiClient.getInstance().signUp(signUpInfo("dave", "other@example.org"));
        assertEquals("Username has already been taken.", tag(119).getObject());
        assertEquals(114, tag(113, 114).getTag());
    }

    @Test
    public void aPasswordResetForAnUnknownMailGetsTheErrorTag() {
        LeanCloudApiClient.getInstance().signUp(signUpInfo("erin", "erin@example.org"));
        tag(113);
        ForgotPasswordInfo unknown = new ForgotPasswordInfo();
        unknown.setEmail("nobody@example.org");
        LeanCloudApiClient.getInstance().requestPasswordReset(unknown);
        assertEquals(118, tag(117, 118).getTag());

        ForgotPasswordInfo known = new ForgotPasswordInfo();
        known.setEmail("erin@example.org");
        LeanCloudApiClient.getInstance().requestPasswordReset(known);
        assertEquals(117, tag(117, 118).getTag());
    }
}
