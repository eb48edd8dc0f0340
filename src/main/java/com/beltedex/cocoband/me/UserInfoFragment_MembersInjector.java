/*
 * Connects a UserInfoFragment to a FollowUserPresenter, not a UserInfoPresenter. That presenter is
 * stored in the fragment's presenter field each time injectMembers asks the provider kept from
 * create or the constructor.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.FollowUserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 用户信息输入界面mvp注入
 */

public final class UserInfoFragment_MembersInjector implements MembersInjector<UserInfoFragment> {
    private final Provider<FollowUserPresenter> presenterProvider;

    public UserInfoFragment_MembersInjector(Provider<FollowUserPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(UserInfoFragment instance) {
        // A null target throws immediately, before any presenter is requested.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<UserInfoFragment> create(Provider<FollowUserPresenter> presenterProvider) {
        return new UserInfoFragment_MembersInjector(presenterProvider);
    }
}
