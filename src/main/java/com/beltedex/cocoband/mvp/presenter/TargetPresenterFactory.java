/*
 * Produces TargetPresenter objects for Dagger, building a new one on each get() or newPresenter()
 * call and letting the stored members injector fill it before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TargetPresenterFactory implements Factory {
    private final MembersInjector<TargetPresenter> membersInjector;

    public TargetPresenterFactory(MembersInjector<TargetPresenter> membersInjector) {
        // Only an assert guards against null, and it is active only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public Object get() {
        return newPresenter();
    }

    public TargetPresenter newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new TargetPresenter());
    }

    public static Factory<TargetPresenter> create(MembersInjector<TargetPresenter> membersInjector) {
        return new TargetPresenterFactory(membersInjector);
    }
}
