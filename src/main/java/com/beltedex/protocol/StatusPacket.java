/*
 * Builds a 10-byte big-endian status message. It holds the type, the low byte of channel, the low
 * 32 bits of timestamp, and 16 bits each of interval and duration.
 */
package com.beltedex.protocol;

/**
 * Status packet.
 */
public class StatusPacket {

    private byte type;
    private int channel;
    private long timestamp;
    private int interval;
    private int duration;

    public StatusPacket(byte type, int channel, long timestamp, int interval, int duration) {
        this.type = type;
        this.channel = channel;
        this.timestamp = timestamp;
        this.interval = interval;
        this.duration = duration;
    }

    /**
     * Higher bits are dropped. For example, interval 600 gives 0x02, 0x58, and a timestamp above
     * 0xFFFFFFFF loses its upper bits.
     */
    public byte[] toBytes() {
        return new byte[]{
                type,
                (byte)(channel & 0xFF),
                (byte)(timestamp >> 24 & 0xFF),
                (byte)(timestamp >> 16 & 0xFF),
                (byte)(timestamp >>  8 & 0xFF),
                (byte)(timestamp & 0xFF),
                (byte)(interval >> 8 & 0xFF),
                (byte)(interval & 0xFF),
                (byte)(duration >> 8 & 0xFF),
                (byte)(duration & 0xFF),
        };
    }
}
