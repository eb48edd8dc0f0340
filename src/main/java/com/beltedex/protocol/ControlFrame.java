/*
 * Encodes a control command as a fixed 8-byte frame. The frame holds a leading zero byte, the
 * type, the address as two big-endian bytes, the low byte of each parameter and the checksum. The
 * checksum is written exactly as passed to the constructor and is never computed here.
 */
package com.beltedex.protocol;

/**
 * General communication frame.
 */
public class ControlFrame {

    private byte type;
    private int address;
    private int param1;
    private int param2;
    private int param3;
    private byte checksum;

    public ControlFrame(byte type, int address, int param1, int param2, int param3, byte checksum) {
        this.type = type;
        this.address = address;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.checksum = checksum;
    }

    public byte[] toBytes() {
        // Address 0x1234 gives 0x12, 0x34. Each parameter keeps only its low 8 bits, so 300
        // becomes 0x2C.
        return new byte[]{
                0,
                type,
                (byte)(address >> 8 & 0xFF),
                (byte)(address & 0xFF),
                (byte)(param1 & 0xFF),
                (byte)(param2 & 0xFF),
                (byte)(param3 & 0xFF),
                checksum
        };
    }
}
