package com.beltedex.cocoband.mvp.model;

/**
 * The callback of an asynchronous server call: onDone receives its result.
 */
public abstract class ApiCallback<T> {

    protected abstract void onDone(T data);

    /**
     * This is the public entry point; subclasses implement only onDone.
     */
    public void done(T data) {
        onDone(data);
    }
}
