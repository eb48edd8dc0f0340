package com.beltedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltedex.cocoband.guide.GuideFirstActivity;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.time.Duration;

import leancloud.standin.LeanCloudServer;

/**
 * Starts the app in Robolectric, its host, as Android does: the stand-in backend on the port of
 * the app's server setting, Bluetooth on with the stand-in band in range, then the Application
 * and the launcher activity; prints what the screen shows. Run with README's start command (it is
 * left out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        // The backend listens on the port from the app's server URL; getPort is -1 when the URL
        // names none.
        int port = URI.create(LeanCloudApiClient.serverUrl()).getPort();
        LeanCloudServer server = LeanCloudServer.start(port);
        // Set before the activity is built, so it starts with Bluetooth already on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity screen = Robolectric.buildActivity(GuideFirstActivity.class).setup().get();
        // Runs main-looper tasks due within the next two seconds, delayed ones included, before
        // printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== " + screen.getClass().getSimpleName() + " (backend " + server.getUrl() + ")");
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A hidden view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Text when present, else the hint in brackets. A view with neither prints nothing, but
        // its children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println(view.getClass().getSimpleName() + " [" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
