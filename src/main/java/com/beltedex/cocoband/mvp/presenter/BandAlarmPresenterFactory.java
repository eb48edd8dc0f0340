package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The alarm screen's presenter factory: each get() makes a new DeviceConfigPresenter and applies
 * member injection to it before returning it.
 */
public final class BandAlarmPresenterFactory implements Factory<DeviceConfigPresenter> {
	private final MembersInjector<DeviceConfigPresenter> provider;

	public BandAlarmPresenterFactory(MembersInjector<DeviceConfigPresenter> provider) {
		// The assert only runs when assertions are enabled; otherwise a null injector is stored as
		// is.
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public DeviceConfigPresenter get() {
		return newInstance();
	}

	public DeviceConfigPresenter newInstance() {
		DeviceConfigPresenter result = new DeviceConfigPresenter();
		// Every call builds a fresh presenter, so screens asking for one never share its state.
		return MembersInjectors.injectMembers(provider, result);
	}

	public static Factory<DeviceConfigPresenter> create(MembersInjector<DeviceConfigPresenter> provider) {
		return new BandAlarmPresenterFactory(provider);
	}
}
