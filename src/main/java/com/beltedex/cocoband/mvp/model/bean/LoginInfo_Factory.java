package com.beltedex.cocoband.mvp.model.bean;

import dagger.internal.Factory;

/**
 * Provides a new, empty LoginInfo each time.
 */
public enum LoginInfo_Factory implements Factory<LoginInfo> {
    /**
     * As an enum singleton, create() always returns the same factory, while get() builds a new
     * LoginInfo on each call.
     */
    INSTANCE;

    @Override
    public LoginInfo get() {
        return new LoginInfo();
    }

    public static Factory<LoginInfo> create() {
        return INSTANCE;
    }
}
