package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates a new UserInfoPresenter2 on every get() and injects its members.
 */
public final class UserInfoPresenterFactory2 implements Factory<UserInfoPresenter2> {
    private final MembersInjector<UserInfoPresenter2> membersInjector;

    public UserInfoPresenterFactory2(MembersInjector<UserInfoPresenter2> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public UserInfoPresenter2 get() {
        return MembersInjectors.injectMembers(membersInjector, new UserInfoPresenter2());
    }

    public static Factory<UserInfoPresenter2> create(MembersInjector<UserInfoPresenter2> membersInjector) {
        return new UserInfoPresenterFactory2(membersInjector);
    }
}
