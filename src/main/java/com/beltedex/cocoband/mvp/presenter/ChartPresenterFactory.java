/*
 * Dagger factory that builds a fresh ChartPresenter on each get() and runs the stored members
 * injector on it before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChartPresenterFactory implements Factory<ChartPresenter> {
	private final MembersInjector<ChartPresenter> provider;

	public ChartPresenterFactory(MembersInjector<ChartPresenter> provider) {
		// The assert runs only when assertions are enabled.
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public ChartPresenter get() {
		return newInstance();
	}

	public ChartPresenter newInstance() {
		ChartPresenter result = new ChartPresenter();
		return MembersInjectors.injectMembers(provider, result);
	}

	/**
	 * Static entry point that wraps the injector in a new factory.
	 */
	public static Factory<ChartPresenter> create(MembersInjector<ChartPresenter> provider) {
		return new ChartPresenterFactory(provider);
	}
}
