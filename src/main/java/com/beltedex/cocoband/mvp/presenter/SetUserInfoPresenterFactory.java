/*
 * Dagger factory for SetUserInfoPresenter. get() calls newInstance(), which constructs a presenter
 * and injects its members through the stored injector, so each call returns a distinct, injected
 * object.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() constructs a new SetUserInfoPresenter and runs member injection on it before returning
 * it.
 */
public final class SetUserInfoPresenterFactory implements Factory<SetUserInfoPresenter> {
	private final MembersInjector<SetUserInfoPresenter> provider;

	public SetUserInfoPresenterFactory(MembersInjector<SetUserInfoPresenter> provider) {
		// An assert, so a null injector passes unnoticed unless assertions are enabled.
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public SetUserInfoPresenter get() {
		return newInstance();
	}

	public SetUserInfoPresenter newInstance() {
		SetUserInfoPresenter result = new SetUserInfoPresenter();
		// The returned object is result itself, now injected.
		return MembersInjectors.injectMembers(provider, result);
	}

	public static Factory<SetUserInfoPresenter> create(MembersInjector<SetUserInfoPresenter> provider) {
		return new SetUserInfoPresenterFactory(provider);
	}
}
