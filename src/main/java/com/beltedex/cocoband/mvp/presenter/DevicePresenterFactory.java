/*
 * Dagger factory that creates a new DevicePresenter on each get() and applies the stored members
 * injector to it before handing it out.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DevicePresenterFactory implements Factory<DevicePresenter> {
	private final MembersInjector<DevicePresenter> provider;

	public DevicePresenterFactory(MembersInjector<DevicePresenter> provider) {
		// The assert is checked only when assertions are enabled.
		assert provider != null;
		this.provider = provider;
	}

	@Override
	public DevicePresenter get() {
		return newInstance();
	}

	public DevicePresenter newInstance() {
		DevicePresenter result = new DevicePresenter();
		return MembersInjectors.injectMembers(provider, result);
	}

	/**
	 * Static entry point that wraps the injector in a new factory.
	 */
	public static Factory<DevicePresenter> create(MembersInjector<DevicePresenter> provider) {
		return new DevicePresenterFactory(provider);
	}
}
