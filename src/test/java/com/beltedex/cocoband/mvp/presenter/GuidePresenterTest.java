package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.beltedex.App;
import com.beltedex.cocoband.holder.event.DeviceValueEvent;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.UpdateInfoBean;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.LoginView;
import com.beltedex.cocoband.mvp.view.ResultView;
import com.beltedex.cocoband.mvp.view.ShareView;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuidePresenterTest {

    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.server();
    }

    /** Delivers what is left for the main thread, so EventBus's main-thread poster ends idle. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText text(String value) {
        EditText text = new EditText(App.getContext());
        text.setText(value);
        return text;
    }

    /** Signs a user up through the guide's second step and waits until the app has logged in. */
    private void signUp(final String name, String mail) {
        Backend events = new Backend().listen();
        SignUpPresenter2 presenter = new SignUpPresenter2();
        presenter.attachView(null);
        presenter.submitSignUp(new UpdateInfoBean(name, "secret1", mail, "Nick", 0,
                0L, "170.0", "60.0", 0));
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return DataManager.getInstance().getUserByName(name) != null && name.equals(SettingsStore.getUsername());
            }
        });
        events.next(HandleEvent.class, new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                return event.getTag() == 24;
            }
        });
        events.stop();
        presenter.start();
    }

    @Test
    public void aSignUpKeepsTheUserAndTheCredentials() {
        signUp("holly", "holly@example.org");
        assertEquals("secret1", SettingsStore.getPassword());
        assertEquals(170.0, DataManager.getInstance().getUserByName("holly").getHeight(), 0.001);
        assertEquals(8000, DataManager.getInstance().getUserByName("holly").getWalkTarget());
    }

    @Test
    public void aTakenUserNameIsRefused() {
        signUp("ivan", "ivan@example.org");
        SignUpPresenter presenter = new SignUpPresenter();
        presenter.attachView(new ShareView() {
            public void showToast(String message) {
                shown.add(message);
            }

            public void showShareTitle(String title) {
            }

            public void showFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle arguments) {
            }

            public void showShareArgs(Bundle args) {
                shown.add("next");
            }

            public void showLoading() {
            }
        });
        presenter.readInput(text("ivan"), text("secret1"), text("other@example.org"));
        presenter.submit();
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return !shown.isEmpty();
            }
        });
        assertEquals(App.getContext().getString(R.string.signup_error), shown.get(0));

        shown.clear();
        presenter.readInput(text("jane"), text("secret1"), text("jane@example.org"));
        presenter.submit();
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return !shown.isEmpty();
            }
        });
        assertEquals("next", shown.get(0));
        presenter.start();
    }

    @Test
    public void signInWithAWrongPasswordShowsTheError() {
        signUp("kate", "kate@example.org");
        SignInPresenter presenter = new SignInPresenter();
        presenter.attachView(new LoginView() {
            public void showAccount(String account) {
                shown.add("account " + account);
            }

            public void showError(String message) {
                shown.add(message);
            }

            public void showLoading() {
            }

            public void hideLoading() {
                shown.add("signed in");
            }
        });
        presenter.checkSignedIn();
        assertEquals("account kate", shown.remove(0));

        presenter.readInput(text("kate"), text("wrong1"));
        presenter.prepareLogin();
        presenter.login();
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return !shown.isEmpty();
            }
        });
        assertEquals(App.getContext().getString(R.string.username_or_password_error), shown.get(0));
        presenter.start();
    }

    @Test
    public void theChosenBandIsStoredAsTheDeviceType() {
        final List<Bundle> results = new ArrayList<>();
        ShopPresenter presenter = new ShopPresenter();
        presenter.attachView(new ResultView() {
            public void showResult(Bundle args) {
                results.add(args);
            }
        });
        EventBus.getDefault().post(new DeviceValueEvent(null, 3));
        assertEquals(4, SettingsStore.getDeviceType());
        EventBus.getDefault().post(new DeviceValueEvent(null, 5));
        assertNotNull(results.get(1).getString("world_web"));
        assertEquals(4, SettingsStore.getDeviceType());
        presenter.start();
    }
}
