package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates a new MessagePresenter2 on every get() and injects its members. No instance is shared.
 */
public final class MessagePresenterFactory2 implements Factory<MessagePresenter2> {
    private final MembersInjector<MessagePresenter2> membersInjector;

    public MessagePresenterFactory2(MembersInjector<MessagePresenter2> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public MessagePresenter2 get() {
        return createInstance();
    }

    public MessagePresenter2 createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new MessagePresenter2());
    }

    public static Factory<MessagePresenter2> create(MembersInjector<MessagePresenter2> membersInjector) {
        return new MessagePresenterFactory2(membersInjector);
    }
}
