/*
 * Enumerates the two conversation kinds with integer codes; fromInt and getValue convert between a
 * constant and its code.
 */
package com.beltedex.cocoband.mvp.model.bean;

/**
 * The type of conversation.
 */
public enum ConversationType {
    Single(0),
    Group(1);

    public static final String TYPE_KEY = "type";

    public static final String ATTR_TYPE_KEY = "attr.type";

    int value;

    ConversationType(int value) {
        this.value = value;
    }

    /**
     * Looks up by ordinal, which matches value only while the constants stay declared in code
     * order 0, 1. A code at or above the constant count gives Group (fromInt(7) gives Group), and
     * a negative code throws ArrayIndexOutOfBoundsException.
     */
    public static ConversationType fromInt(int val) {
        if(val >= values().length){
            return Group;
        }
        return values()[val];
    }

    public int getValue() {
        return value;
    }
}
