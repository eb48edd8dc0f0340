/*
 * Dagger factory that constructs a new FollowUserPresenter with its no-argument constructor on
 * each get() and runs the stored members injector on it before returning it, so no two callers
 * share a presenter.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates a new FollowUserPresenter on every get() and injects its members.
 */
public final class FollowUserPresenterFactory implements Factory<FollowUserPresenter> {
    private final MembersInjector<FollowUserPresenter> membersInjector;

    public FollowUserPresenterFactory(MembersInjector<FollowUserPresenter> membersInjector) {
        // This null check is an assert, so it runs only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public FollowUserPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new FollowUserPresenter());
    }

    public static Factory<FollowUserPresenter> create(MembersInjector<FollowUserPresenter> membersInjector) {
        return new FollowUserPresenterFactory(membersInjector);
    }
}
