/*
 * Decodes the same header layout as RecordPacket: version, channel, flags and a count in byte 3.
 * The count is followed by 4-byte short frames, which are appended to entries, and the getters
 * expose the header fields.
 */
package com.beltedex.protocol;

import java.util.ArrayList;

/**
 * Packet of short frames.
 */
public class ShortPacket {

    private int version;
    private int channel;
    private int flags;
    private int count;
    /**
     * The list is never cleared, so parsing twice on the same instance accumulates the frames of
     * both calls.
     */
    ArrayList<ShortFrame> entries = new ArrayList<>();

    /**
     * Parses a 4-byte header followed by 4-byte frames.
     */
    public boolean parse(byte[] data) {
        if (data.length < 4) return false;
        version =  (data[0] & 0x7E) >> 1;
        channel = ((data[0]&1)<<3) | ((data[1]>>5)&7);
        flags = data[1] & 0x1F;
        count = data[3] & 0xFF;
        // A count of 3 needs exactly 16 bytes. When this check fails, the header fields have
        // already been overwritten.
        if (data.length - 4 != count * 4) return false;
        byte[] bytes;
        for (int i = 0; i < count; i++) {
            ShortFrame frame = new ShortFrame();
            bytes = new byte[8];
            // Frame i starts at offset 4 + 4i, directly after the header.
            System.arraycopy(data, i * 4 + 4, bytes, 0, 4);
            frame.parse(bytes);
            entries.add(frame);
        }
        return true;
    }

    public ArrayList<ShortFrame> getEntries() {
        return entries;
    }

    public int getVersion() {
        return version;
    }

    public int getChannel() {
        return channel;
    }

    public int getFlags() {
        return flags;
    }

    public int getCount() {
        return count;
    }
}
