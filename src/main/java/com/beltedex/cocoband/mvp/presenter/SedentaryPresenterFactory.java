/*
 * Dagger factory that constructs a new SedentaryPresenter on each get() and runs the stored
 * members injector on it before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SedentaryPresenterFactory implements Factory<SedentaryPresenter> {
	private final MembersInjector<SedentaryPresenter> provider;

	public SedentaryPresenterFactory(MembersInjector<SedentaryPresenter> provider) {
		// The assert only takes effect when assertions are enabled.
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public SedentaryPresenter get() {
		return newInstance();
	}

	public SedentaryPresenter newInstance() {
		SedentaryPresenter result = new SedentaryPresenter();
		return MembersInjectors.injectMembers(provider, result);
	}

	/**
	 * Static entry point that wraps the injector in a new factory.
	 */
	public static Factory<SedentaryPresenter> create(MembersInjector<SedentaryPresenter> provider) {
		return new SedentaryPresenterFactory(provider);
	}
}
