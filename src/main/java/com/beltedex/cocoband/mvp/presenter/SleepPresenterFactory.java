/*
 * Builds SleepPresenter objects for Dagger. The static create wraps a MembersInjector in this
 * factory, and each get() makes a new presenter with the no-argument constructor and runs it
 * through that injector, so no instance is shared between calls.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SleepPresenterFactory implements Factory<SleepPresenter> {
    private final MembersInjector<SleepPresenter> membersInjector;

    public SleepPresenterFactory(MembersInjector<SleepPresenter> membersInjector) {
        // The assert only runs when assertions are enabled; otherwise a null injector is stored as
        // given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public SleepPresenter get() {
        return createInstance();
    }

    public SleepPresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new SleepPresenter());
    }

    public static Factory<SleepPresenter> create(MembersInjector<SleepPresenter> membersInjector) {
        return new SleepPresenterFactory(membersInjector);
    }
}
