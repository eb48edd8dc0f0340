package com.beltedex.protocol;

/**
 * One 5-byte record of a RecordList, kept as the bytes it was parsed from.
 */
public class PointRecord {

    private final byte[] data = new byte[5];

    public boolean parse(byte[] data) {
        // Only the first 5 bytes are kept. Shorter input leaves the record unchanged.
        if (data.length < 5) return false;
        System.arraycopy(data, 0, this.data, 0, 5);
        return true;
    }

    public byte[] toBytes() {
        // A copy is returned, so callers cannot change the record.
        return data.clone();
    }
}
