package com.beltedex.cocoband.mvp.model.entity;

/**
 * A weight as the server keeps it (class WeightInfo): when, how much, and the unit (0 kg, else lb).
 */
public class WeightInfo {
    /**
     * Gson fills these from fetched records, so the field names must match the server's keys.
     */
    private long timestamp;
    private float weight;
    private int unit;
    private UserPointer weightWithUser;

    public long getTimestamp() {
        return timestamp;
    }

    public float getWeight() {
        return weight;
    }

    public int getUnit() {
        return unit;
    }
}
