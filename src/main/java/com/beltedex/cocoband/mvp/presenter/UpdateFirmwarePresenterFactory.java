/*
 * Dagger factory for UpdateFirmwarePresenter. get() goes through createInstance(), which
 * constructs the presenter with its no-argument constructor and then runs member injection on it.
 * Each call produces its own object, and nothing is cached between calls.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates a new UpdateFirmwarePresenter on every get() and injects its members. No instance is shared.
 */
public final class UpdateFirmwarePresenterFactory implements Factory<UpdateFirmwarePresenter> {
    private final MembersInjector<UpdateFirmwarePresenter> membersInjector;

    public UpdateFirmwarePresenterFactory(MembersInjector<UpdateFirmwarePresenter> membersInjector) {
        // Evaluated only when the JVM runs with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public UpdateFirmwarePresenter get() {
        return createInstance();
    }

    public UpdateFirmwarePresenter createInstance() {
        // Injection happens after construction, so injected members are not yet set while the
        // constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new UpdateFirmwarePresenter());
    }

    public static Factory<UpdateFirmwarePresenter> create(MembersInjector<UpdateFirmwarePresenter> membersInjector) {
        return new UpdateFirmwarePresenterFactory(membersInjector);
    }
}
