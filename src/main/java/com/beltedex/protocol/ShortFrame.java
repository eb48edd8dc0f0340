/*
 * Reads a 4-byte frame into an unsigned 16-bit big-endian code plus two single bytes, which are
 * kept signed.
 */
package com.beltedex.protocol;

/**
 * Short 4-byte frame.
 */
public class ShortFrame {

    private int code;
    private int low;
    private int high;

    /**
     * Parses the frame.
     */
    public boolean parse(byte[] data) {
        if (data.length < 4) return false;
        code = (data[0] << 8 | data[1] & 0xFF);
        // This clears the sign extension from data[0]. For example, 0xFF, 0x01 gives 0xFFFFFF01,
        // which the mask turns into 0xFF01.
        code &= 0xFFFF;
        low = data[2];
        high = data[3];
        return true;
    }

    public int getCode() {
        return code;
    }

    public int getHigh() {
        return high;
    }
}
