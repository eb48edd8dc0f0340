package com.beltedex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beltedex.App;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;

import leancloud.standin.LeanCloudServer;

import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Test support for driving the started app: run its main thread, wait for a view, type, and
 * open the main screen for a user already signed in.
 */
public class AppDriver {

    /** Runs the main thread (and time) a little, letting background replies arrive. */
    public static void settle() {
        // Ten rounds of 300 ms move the looper's clock 3 s, so delayed posts run. Each real 30 ms
        // sleep lets background threads deliver their replies.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the app until the screen shows the view (10 s at most). */
    public static void waitFor(Activity activity, int id) {
        long end = System.currentTimeMillis() + 10000;
        // A view that exists but is hidden keeps the wait going. The 10 s limit is wall-clock
        // time, checked between rounds of settle.
        while (activity.findViewById(id) == null || !activity.findViewById(id).isShown()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
            }
            settle();
        }
    }

    public static void click(Activity activity, int id) {
        waitFor(activity, id);
        activity.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        waitFor(activity, id);
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The class of the activity the app started last, or null. */
    public static Class<?> nextStarted() {
        // Robolectric removes the intent it returns, so a second call does not give the same one
        // again.
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    /**
     * A user signed up on the stand-in server (objectId "u-" + name, password "secret1") and
     * signed in on the phone, as the guide leaves them.
     */
    public static void signIn(String name) {
        LeanCloudServer server = Backend.server();
        server.put("_User", "u-" + name, "{\"username\":\"" + name + "\",\"password\":\"secret1\","
                + "\"email\":\"" + name + "@example.org\",\"walkTarget\":8000,\"sleepTarget\":480,\"unit\":0}");
        // The phone's user is parsed from what the server holds, so both carry the same fields and
        // targets.
        User user = new Gson().fromJson(server.get("_User", "u-" + name), User.class);
        DataManager.getInstance().saveUser(user);
        SettingsStore.setUsername(name);
        SettingsStore.setPassword("secret1");
    }

    /** Opens the main screen with its tabs, as the guide does after log-in. */
    public static BandActivity startMain() {
        // setup() takes the activity through create, start, resume and visible; settle then lets
        // the screen's first loads arrive.
        BandActivity main = Robolectric.buildActivity(BandActivity.class).setup().get();
        settle();
        return main;
    }

    /** The first list in a view's tree, or null. */
    public static RecyclerView list(View view) {
        // Depth first, in child order, with the view itself checked first.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
