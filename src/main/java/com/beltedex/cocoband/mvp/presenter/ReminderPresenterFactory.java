package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new ReminderPresenter on each get() and injects its members through the supplied
 * injector.
 */
public final class ReminderPresenterFactory implements Factory<ReminderPresenter> {
	private final MembersInjector<ReminderPresenter> provider;

	public ReminderPresenterFactory(MembersInjector<ReminderPresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public ReminderPresenter get() {
		return newInstance();
	}

	public ReminderPresenter newInstance() {
		ReminderPresenter result = new ReminderPresenter();
		return MembersInjectors.injectMembers(provider, result);
	}

	public static Factory<ReminderPresenter> create(MembersInjector<ReminderPresenter> provider) {
		return new ReminderPresenterFactory(provider);
	}
}
