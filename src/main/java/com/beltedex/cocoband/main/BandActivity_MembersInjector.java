/*
 * Dagger member injector for BandActivity: it takes the presenter from its provider and sets the
 * activity's field directly, so that field cannot be private.
 */
package com.beltedex.cocoband.main;

import com.beltedex.cocoband.mvp.presenter.LoginPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills in BandActivity's log-in presenter.
 */
public final class BandActivity_MembersInjector implements MembersInjector<BandActivity> {
    private final Provider<LoginPresenter> presenterProvider;

    public BandActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BandActivity instance) {
        // A null activity fails at once with a clear message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection makes a new get() call; whether that yields a shared presenter is up to
        // the provider.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<BandActivity> create(Provider<LoginPresenter> presenterProvider) {
        return new BandActivity_MembersInjector(presenterProvider);
    }
}
