/*
 * Dagger factory for ScreenSleepPresenter. get() delegates to newInstance(), which builds a new
 * presenter and passes it through the members injector, so each call yields a separate, injected
 * object.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new ScreenSleepPresenter on each get() and injects its members through the supplied
 * injector.
 */
public final class ScreenSleepPresenterFactory implements Factory<ScreenSleepPresenter> {
	private final MembersInjector<ScreenSleepPresenter> provider;

	public ScreenSleepPresenterFactory(MembersInjector<ScreenSleepPresenter> provider) {
		// Checked only when assertions are enabled at runtime.
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public ScreenSleepPresenter get() {
		return newInstance();
	}

	public ScreenSleepPresenter newInstance() {
		ScreenSleepPresenter result = new ScreenSleepPresenter();
		// injectMembers hands back the same instance it received, after injection.
		return MembersInjectors.injectMembers(provider, result);
	}

	public static Factory<ScreenSleepPresenter> create(MembersInjector<ScreenSleepPresenter> provider) {
		return new ScreenSleepPresenterFactory(provider);
	}
}
