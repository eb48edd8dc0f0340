/*
 * Creates FriendsPresenter instances for Dagger. Each get() or newPresenter() call builds a new
 * presenter and has the stored injector fill its injected members before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendsPresenterFactory implements Factory {
    private final MembersInjector<FriendsPresenter> membersInjector;

    public FriendsPresenterFactory(MembersInjector<FriendsPresenter> membersInjector) {
        // The assert runs only when assertions are enabled; otherwise a null injector is stored as
        // is.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public Object get() {
        return newPresenter();
    }

    public FriendsPresenter newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new FriendsPresenter());
    }

    public static Factory<FriendsPresenter> create(MembersInjector<FriendsPresenter> membersInjector) {
        return new FriendsPresenterFactory(membersInjector);
    }
}
