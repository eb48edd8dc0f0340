package com.beltedex.cocoband.mvp;

import com.beltedex.util.NetworkUtils2;

/**
 * Base for presenters; subclasses supply start() and share the network check below.
 */
public abstract class BasePresenter {

    /**
     * Entry point a subclass implements to begin its work.
     */
    public abstract void start();

    /**
     * Reports only whether a network connection exists, not whether a given server answers.
     */
    public boolean isAvailable() {
        return NetworkUtils2.isNetworkConnected();
    }

}
