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

    public abstract void injectFriends(com.beltedex.cocoband.message.FriendsFragment fragment);

    public abstract void injectChat(com.beltedex.cocoband.message.ChatFragment fragment);

    /**
     * Fills MessageFragment's presenter (the component's MessageFragmentMembersInjector).
     */
    public abstract void injectMessage(com.beltedex.cocoband.message.MessageFragment fragment);

    public void inject(com.beltedex.cocoband.message.FriendsFragment fragment) {
        injectFriends(fragment);
    }

    public void inject(com.beltedex.cocoband.message.ChatFragment fragment) {
        injectChat(fragment);
    }

    public void inject(com.beltedex.cocoband.message.MessageFragment fragment) {
        injectMessage(fragment);
    }
}
