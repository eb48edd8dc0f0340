package com.beltedex.cocoband.mvp.model.bean;

/**
 * The app's general EventBus message: a tag saying what happened and an optional payload.
 */
public class HandleEvent {
    private int tag;
    /**
     * Null when the event is built with the tag-only constructor.
     */
    private Object object;
    private int rssi;

    public HandleEvent(int tag) {
        this.tag = tag;
    }

    public HandleEvent(int tag, Object object) {
        this.tag = tag;
        this.object = object;
    }

    public int getTag() {
        return tag;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Attaches the band's signal strength (dBm) to the event.
     */
    public HandleEvent setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }
}
