/*
 * Dagger factory that returns a new SignInPresenter on each get() or newPresenter() call, after
 * running the injector it received at construction over it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SignInPresenterFactory implements Factory {
    private final MembersInjector<SignInPresenter> membersInjector;

    public SignInPresenterFactory(MembersInjector<SignInPresenter> membersInjector) {
        // Enforced only when assertions are enabled at runtime.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public Object get() {
        return newPresenter();
    }

    public SignInPresenter newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new SignInPresenter());
    }

    public static Factory<SignInPresenter> create(MembersInjector<SignInPresenter> membersInjector) {
        return new SignInPresenterFactory(membersInjector);
    }
}
