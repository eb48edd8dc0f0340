package com.beltedex.protocol;

/**
 * One type-length-value record of a FramePacket: a type byte, a big-endian 16-bit length and
 * that many value bytes.
 */
public class TlvRecord {

    private byte type;
    private byte[] value;

    /**
     * Parses the record at the start of data; false when the header or the value is cut short.
     */
    public boolean parse(byte[] data) {
        if (data.length < 3) return false;
        // The length is big-endian; for example, bytes 0x01 0x2C give 300.
        int length = (data[1] << 8) & 0xFF00 | data[2] & 0xFF;
        // Bytes after the value are ignored.
        if (data.length - 3 < length) return false;
        type = data[0];
        value = new byte[length];
        System.arraycopy(data, 3, value, 0, length);
        return true;
    }

    /**
     * The length of the value, without the 3-byte header.
     */
    public int getLength() {
        // Throws until a parse has succeeded, because value is still null.
        return value.length;
    }
}
