package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() constructs a new SignUpPresenter2 and runs member injection on it before returning
 * it.
 */
public final class SignUpPresenterFactory2 implements Factory<SignUpPresenter2> {
	private final MembersInjector<SignUpPresenter2> provider;

	public SignUpPresenterFactory2(MembersInjector<SignUpPresenter2> provider) {
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public SignUpPresenter2 get() {
		return newInstance();
	}

	public SignUpPresenter2 newInstance() {
		SignUpPresenter2 result = new SignUpPresenter2();
		return MembersInjectors.injectMembers(provider, result);
	}

	public static Factory<SignUpPresenter2> create(MembersInjector<SignUpPresenter2> provider) {
		return new SignUpPresenterFactory2(provider);
	}
}
