/*
 * Builds StepPresenter objects for Dagger. The static create wraps a MembersInjector in this
 * factory, and each get() makes a new presenter with the no-argument constructor and runs it
 * through that injector, so no instance is shared between calls.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StepPresenterFactory implements Factory<StepPresenter> {
    private final MembersInjector<StepPresenter> membersInjector;

    public StepPresenterFactory(MembersInjector<StepPresenter> membersInjector) {
        // The assert only runs when assertions are enabled; otherwise a null injector is stored as
        // given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public StepPresenter get() {
        return createInstance();
    }

    public StepPresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new StepPresenter());
    }

    public static Factory<StepPresenter> create(MembersInjector<StepPresenter> membersInjector) {
        return new StepPresenterFactory(membersInjector);
    }
}
