package com.beltedex.cocoband.mvp.model;

/**
 * Receives the values a dialog hands back (e.g. the date picked, in epoch milliseconds).
 */
public abstract class ValueCallback<T> {

    @SuppressWarnings("unchecked")
    protected abstract void onValue(T... values);

    /**
     * The varargs array is passed on unchanged. With no arguments, onValue gets an empty array.
     */
    @SuppressWarnings("unchecked")
    public void done(T... values) {
        onValue(values);
    }
}
