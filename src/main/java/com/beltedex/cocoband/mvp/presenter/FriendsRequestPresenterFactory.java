/*
 * Dagger factory for FriendsRequestPresenter. Every get() delegates to newPresenter, which creates
 * a new presenter and runs the stored members injector on it, so no instance is ever reused.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendsRequestPresenterFactory implements Factory {
    private final MembersInjector<FriendsRequestPresenter> membersInjector;

    public FriendsRequestPresenterFactory(MembersInjector<FriendsRequestPresenter> membersInjector) {
        // Checked only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public Object get() {
        return newPresenter();
    }

    public FriendsRequestPresenter newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new FriendsRequestPresenter());
    }

    /**
     * Static entry point that wraps the given injector in a new factory.
     */
    public static Factory<FriendsRequestPresenter> create(MembersInjector<FriendsRequestPresenter> membersInjector) {
        return new FriendsRequestPresenterFactory(membersInjector);
    }
}
