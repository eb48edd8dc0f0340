/*
 * Dagger factory for FriendsListPresenter. Each get() call builds a new presenter with the
 * no-argument constructor and passes it to the stored MembersInjector for field injection, so no
 * two calls return the same presenter.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendsListPresenter_Factory implements Factory<FriendsListPresenter> {
    private final MembersInjector<FriendsListPresenter> membersInjector;

    public FriendsListPresenter_Factory(MembersInjector<FriendsListPresenter> membersInjector) {
        // The assert runs only when assertions are enabled in the JVM; otherwise a null injector
        // is stored without any check.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public FriendsListPresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new FriendsListPresenter());
    }

    public static Factory<FriendsListPresenter> create(
            MembersInjector<FriendsListPresenter> membersInjector) {
        return new FriendsListPresenter_Factory(membersInjector);
    }
}
