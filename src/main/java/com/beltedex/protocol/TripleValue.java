/*
 * Decodes the first six bytes as three unsigned big-endian 16-bit values and ignores any further
 * bytes. On shorter input the fields stay as they were.
 */
package com.beltedex.protocol;

/**
 * Three 16-bit values.
 */
public class TripleValue {

    private int firstValue;
    private int secondValue;
    private int thirdValue;

    /**
     * Parses three big-endian 16-bit values.
     */
    public boolean parse(byte[] data) {
        if (data.length < 6) return false;
        // Masking after the shift removes sign extension, so 0x80, 0x00 gives 32768 rather than a
        // negative value.
        firstValue = (data[0] << 8)  & 0xFF00 | data[1] & 0xFF;
        secondValue = (data[2] << 8)  & 0xFF00 | data[3] & 0xFF;
        thirdValue = (data[4] << 8) & 0xFF00 | data[5] & 0xFF;
        return true;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }
}
