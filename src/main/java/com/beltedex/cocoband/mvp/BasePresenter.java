package com.beltedex.cocoband.mvp;

import com.beltedex.util.ConnectivityUtils;

/**
 * Base for presenters; subclasses supply detachView() and share the network check below.
 */
public abstract class BasePresenter {

    /**
     * The stop step a subclass implements: screens call it as they close (BaseFragment in
     * onDestroyView), and it ends the presenter's work against their view.
     */
    public abstract void detachView();

    /**
     * Reports only whether a network connection exists, not whether a given server answers.
     */
    public boolean isAvailable() {
        return ConnectivityUtils.isNetworkConnected();
    }

}
