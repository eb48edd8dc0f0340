/*
 * Covers two presenters of the guide flow. SignUpPresenter reads its fields from EditTexts and
 * submits them to a backend that already holds the requested name. Its view records toasts and a
 * "next" marker for the following step, and the test waits for the first recorded entry.
 * ShopPresenter reacts to an ItemClickEvent posted on the default EventBus by handing its view a
 * Bundle.
 */
package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.beltedex.App;
import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.ResultView;
import com.beltedex.cocoband.mvp.view.SignUpView;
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

    /**
     * Builds an EditText on the app context holding the given text, which is the form readInput
     * takes its fields in.
     */
    private EditText text(String value) {
        EditText text = new EditText(App.getContext());
        text.setText(value);
        return text;
    }

    /** (A free name goes on to the next step in AppStartTest's sign-up.) */
    @Test
    public void aTakenUserNameIsRefused() {
        // The name ivan is already taken on the server; the sign-up below uses the same name and
        // password with a different email.
        Backend.server().put("_User", "u-ivan", "{\"username\":\"ivan\",\"password\":\"secret1\",\"email\":\"ivan@example.org\"}");
        SignUpPresenter presenter = new SignUpPresenter();
        presenter.attachView(new SignUpView() {
            public void showToast(String message) {
                shown.add(message);
            }

            public void showLoading(String title) {
            }

            public void showFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle arguments) {
            }

            public void showSetUserInfo(Bundle args) {
                // Recorded so that going on to the next step would appear as "next" in shown
                // instead of the error.
                shown.add("next");
            }

            public void dismissLoading() {
            }
        });
        presenter.readInput(text("ivan"), text("secret1"), text("other@example.org"));
        presenter.submit();
        // The first entry decides the result: if sign-up had gone on, that entry would be "next"
        // and the assert would fail.
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return !shown.isEmpty();
            }
        });
        assertEquals(App.getContext().getString(R.string.signup_error), shown.get(0));
        presenter.detachView();
    }

    /** The device list's last row opens the shop (a device row is run in AppStartTest). */
    @Test
    public void theShopRowOpensTheShopAndKeepsTheDeviceType() {
        final List<Bundle> results = new ArrayList<>();
        ShopPresenter presenter = new ShopPresenter();
        presenter.attachView(new ResultView() {
            public void showResult(Bundle args) {
                results.add(args);
            }
        });
        // The device type is set to 4 before the click, so the test can show that the shop row
        // leaves it at 4.
        SettingsStore.setDeviceType(4);
        // Position 5, with a null first argument. results is read right after the post with no
        // wait, so delivery must happen within the post.
        EventBus.getDefault().post(new ItemClickEvent(null, 5));
        // The Bundle must carry a world_web string.
        assertNotNull(results.get(0).getString("world_web"));
        assertEquals(4, SettingsStore.getDeviceType());
        presenter.detachView();
    }
}
