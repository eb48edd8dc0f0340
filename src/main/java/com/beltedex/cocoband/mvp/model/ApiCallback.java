package com.beltedex.cocoband.mvp.model;

/**
 * The callback of an asynchronous server call: done0 receives its result.
 */
public abstract class ApiCallback<T> {

    protected abstract void done0(T data);

    public void done(T data) {
        done0(data);
    }
}
