/*
 * Supplies GuideHelloPresenter to Dagger. get() and newPresenter() both construct a new presenter,
 * pass it through the stored members injector and return the injected instance.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GuideHelloPresenterFactory implements Factory {
    private final MembersInjector<GuideHelloPresenter> membersInjector;

    public GuideHelloPresenterFactory(MembersInjector<GuideHelloPresenter> membersInjector) {
        // The null check is an assert, so it has effect only with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public Object get() {
        return newPresenter();
    }

    public GuideHelloPresenter newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new GuideHelloPresenter());
    }

    public static Factory<GuideHelloPresenter> create(MembersInjector<GuideHelloPresenter> membersInjector) {
        return new GuideHelloPresenterFactory(membersInjector);
    }
}
