/*
 * Dagger factory that makes a new UserInfoPresenter on each get() and applies the stored members
 * injector to it before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
	private final MembersInjector<UserInfoPresenter> provider;

	public UserInfoPresenterFactory(MembersInjector<UserInfoPresenter> provider) {
		// The assert is evaluated only when assertions are enabled.
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public UserInfoPresenter get() {
    return newInstance();
	}

	public UserInfoPresenter newInstance() {
    UserInfoPresenter result = new UserInfoPresenter();
    return MembersInjectors.injectMembers(provider, result);
  }

	/**
	 * Static entry point that wraps the injector in a new factory.
	 */
	public static Factory<UserInfoPresenter> create(MembersInjector<UserInfoPresenter> provider) {
		return new UserInfoPresenterFactory(provider);
	}
}
