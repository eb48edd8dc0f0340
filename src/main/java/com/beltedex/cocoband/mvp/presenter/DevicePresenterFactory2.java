package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates a new DevicePresenter2 on every get() and injects its members. No instance is shared.
 */
public final class DevicePresenterFactory2 implements Factory<DevicePresenter2> {
    private final MembersInjector<DevicePresenter2> membersInjector;

    public DevicePresenterFactory2(MembersInjector<DevicePresenter2> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public DevicePresenter2 get() {
        return createInstance();
    }

    public DevicePresenter2 createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new DevicePresenter2());
    }

    public static Factory<DevicePresenter2> create(MembersInjector<DevicePresenter2> membersInjector) {
        return new DevicePresenterFactory2(membersInjector);
    }
}
