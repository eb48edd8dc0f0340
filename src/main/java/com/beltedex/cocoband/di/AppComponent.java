package com.beltedex.cocoband.di;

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

    // ---- device ----

    // ---- dashboard ----

    // ---- me ----

    // ---- message ----
}
