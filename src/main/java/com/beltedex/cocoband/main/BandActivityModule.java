package com.beltedex.cocoband.main;

import com.beltedex.cocoband.mvp.presenter.BandServiceModule;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills in BandActivity's log-in presenter.
 */
public final class BandActivityModule implements MembersInjector<BandActivity> {
    private final Provider<BandServiceModule> presenterProvider;

    public BandActivityModule(Provider<BandServiceModule> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BandActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<BandActivity> create(Provider<BandServiceModule> presenterProvider) {
        return new BandActivityModule(presenterProvider);
    }
}
