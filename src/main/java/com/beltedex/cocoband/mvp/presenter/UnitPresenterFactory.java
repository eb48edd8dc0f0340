/*
 * Builds UnitPresenter objects for Dagger. The static create wraps a MembersInjector in this
 * factory, and each get() makes a new presenter with the no-argument constructor and runs it
 * through that injector, so no instance is shared between calls.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UnitPresenterFactory implements Factory<UnitPresenter> {
    private final MembersInjector<UnitPresenter> membersInjector;

    public UnitPresenterFactory(MembersInjector<UnitPresenter> membersInjector) {
        // The assert only runs when assertions are enabled; otherwise a null injector is stored as
        // given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public UnitPresenter get() {
        return createInstance();
    }

    public UnitPresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new UnitPresenter());
    }

    public static Factory<UnitPresenter> create(MembersInjector<UnitPresenter> membersInjector) {
        return new UnitPresenterFactory(membersInjector);
    }
}
