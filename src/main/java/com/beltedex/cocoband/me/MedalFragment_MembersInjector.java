/*
 * Injects a MedalPresenter into a MedalFragment's presenter field, taking it from a provider fixed
 * at construction. create is a static shortcut for the constructor.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.MedalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 勋章mvp注入
 */

public final class MedalFragment_MembersInjector implements MembersInjector<MedalFragment> {
	private final Provider<MedalPresenter> presenterProvider;

	public MedalFragment_MembersInjector(Provider<MedalPresenter> presenterProvider) {
		// A null provider is caught here only with assertions on; otherwise injectMembers would
		// throw on get().
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(MedalFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<MedalFragment> create(Provider<MedalPresenter> presenterProvider) {
		return new MedalFragment_MembersInjector(presenterProvider);
	}
}
