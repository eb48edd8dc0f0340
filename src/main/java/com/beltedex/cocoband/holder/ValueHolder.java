package com.beltedex.cocoband.holder;

/**
 * Pairs an int id with an optional value.
 **/
public class ValueHolder<T> {
    private int id;
    private T value;

    public ValueHolder(int id) {
        this.id = id;
    }

    public ValueHolder(int id, T value) {
        this.id = id;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
