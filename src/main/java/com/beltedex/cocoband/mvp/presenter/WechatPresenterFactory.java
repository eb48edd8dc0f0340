/*
 * Dagger factory whose get() constructs a WechatPresenter and injects its members through the
 * stored injector, returning a separate object on every call.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates a new WechatPresenter on every get() and injects its members.
 */
public final class WechatPresenterFactory implements Factory<WechatPresenter> {
    private final MembersInjector<WechatPresenter> membersInjector;

    public WechatPresenterFactory(MembersInjector<WechatPresenter> membersInjector) {
        // The check runs only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public WechatPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new WechatPresenter());
    }

    public static Factory<WechatPresenter> create(MembersInjector<WechatPresenter> membersInjector) {
        return new WechatPresenterFactory(membersInjector);
    }
}
