package com.beltedex.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.avos.avoscloud.AVOSCloud;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.util.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import leancloud.standin.LeanCloudServer;

/**
 * Test support: the stand-in server on a free local port with the app's server setting pointed
 * at it, and a record of what is posted on EventBus.
 */
public class Backend {

    private static LeanCloudServer server;
    private static Object busApp;
    private final List<Object> events = new ArrayList<>();

    /**
     * The server, started once. A test's first call also gives the test a new event bus (see
     * freshBus), so make it before the app's screens start, as setUp does; later calls in the
     * same test (the same application) keep the bus and the app's subscribers on it.
     */
    public static synchronized LeanCloudServer server() {
        // Robolectric gives each test a new application, so a different one marks a new test's
        // first call.
        if (busApp != RuntimeEnvironment.getApplication()) {
            freshBus();
            busApp = RuntimeEnvironment.getApplication();
        }
        // Port 0 lets the system pick a free port. The server then stays up for every later test
        // in the run.
        if (server == null) server = LeanCloudServer.start(0);
        // Written on every call, since the app's preferences start empty with each test's
        // application.
        AppPrefs.putString(LeanCloudApiClient.SERVER_URL_KEY, server.getUrl());
        AVOSCloud.setServer(server.getUrl());
        return server;
    }

    /**
     * EventBus's default bus outlives a test in Robolectric, while the main looper is reset
     * between tests: a main-thread delivery left pending would keep the bus's poster busy for
     * good. Each test starts with a new default bus.
     */
    private static void freshBus() {
        try {
            // Clearing EventBus's private static defaultInstance makes the next getDefault() build
            // a new bus. If the field is renamed, this ends in IllegalStateException.
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Backend listen() {
        EventBus.getDefault().register(this);
        return this;
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taking Object means EventBus delivers every posted event here. Delivery runs on the posting
     * thread, hence the lock on events.
     */
    @Subscribe
    public void onEvent(Object event) {
        synchronized (events) {
            events.add(event);
        }
    }

    public interface Condition {
        boolean met();
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the deadline, so one met at the last moment still
        // passes. A timeout fails the test with an AssertionError.
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // idle() runs only what is due on the main looper without moving its clock. The real
            // 10 ms sleep gives background threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits for the first event of that class that matches, and takes it.
     */
    @SuppressWarnings("unchecked")
    public <T> T next(final Class<T> type, final Matcher<T> matcher) {
        // A one-slot array, since the anonymous Condition can only write through a final
        // reference.
        final Object[] found = new Object[1];
        await(new Condition() {
            @Override
            public boolean met() {
                synchronized (events) {
                    for (Object event : events) {
                        // isInstance comes before the cast, so the matcher only sees events of the
                        // asked class.
                        if (type.isInstance(event) && matcher.matches((T) event)) {
                            found[0] = event;
                            // Removed so a later next() cannot take the same event. Returning at
                            // once means the loop never goes on over the changed list.
                            events.remove(event);
                            return true;
                        }
                    }
                    return false;
                }
            }
        });
        return (T) found[0];
    }

    public interface Matcher<T> {
        boolean matches(T event);
    }
}
