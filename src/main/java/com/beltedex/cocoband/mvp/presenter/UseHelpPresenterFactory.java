/*
 * Dagger factory for UseHelpPresenter. get() forwards to createInstance(), which builds a
 * presenter and runs the members injector on it. Nothing is cached, so each call returns a new
 * injected object.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates a new UseHelpPresenter on every get() and injects its members. No instance is shared.
 */
public final class UseHelpPresenterFactory implements Factory<UseHelpPresenter> {
    private final MembersInjector<UseHelpPresenter> membersInjector;

    public UseHelpPresenterFactory(MembersInjector<UseHelpPresenter> membersInjector) {
        // Assert only; skipped unless assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public UseHelpPresenter get() {
        return createInstance();
    }

    public UseHelpPresenter createInstance() {
        // Members are injected after the constructor returns, so they are unset during
        // construction.
        return MembersInjectors.injectMembers(membersInjector, new UseHelpPresenter());
    }

    public static Factory<UseHelpPresenter> create(MembersInjector<UseHelpPresenter> membersInjector) {
        return new UseHelpPresenterFactory(membersInjector);
    }
}
