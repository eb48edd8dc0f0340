package com.beltedex.protocol;

/**
 * Raw payload frame.
 */
public class RawPayload {

    private byte[] data;

    /**
     * Stores a copy of the given data.
     */
    public boolean setData(byte[] data) {
        // Copies the array, so later changes to the caller's array do not affect the stored
        // payload.
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
        return true;
    }

    public byte[] getData() {
        return data;
    }
}
