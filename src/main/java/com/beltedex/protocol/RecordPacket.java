/*
 * Decodes a 4-byte header followed by count 8-byte time records, where count is read from the
 * header. The records are appended to samples.
 */
package com.beltedex.protocol;

import java.util.ArrayList;

/**
 * Packet with records in it.
 */
public class RecordPacket {

    private int version;
    private int channel;
    private int flags;
    private int count;
    ArrayList<TimeRecord> samples = new ArrayList<>();

    /**
     * Parses a 4-byte header followed by 8-byte records.
     */
    public boolean parse(byte[] data) {
        if (data.length < 4) return false;
        // Bits 6 to 1 of byte 0 form the version. For example, 0x85 gives (0x04) >> 1 = 2.
        version =  (data[0] & 0x7E) >> 1;
        // The 4-bit channel takes bit 0 of byte 0 as its top bit and the top three bits of byte 1
        // below it. For example, bytes 0x01 and 0xA0 give 8 | 5 = 13.
        channel = ( (data[0]&1)<<3) | ((data[1]>>5)&7);
        flags = data[1] & 0x1F;
        // Byte 2 is never read.
        count = data[3] & 0xFF;
        // The body must match count exactly, so a count of 2 needs 20 bytes in total.
        if (data.length - 4 != count * 8) return false;
        byte[] frame;
        for (int i = 0; i < count; i++) {
            TimeRecord record = new TimeRecord();
            frame = new byte[8];
            System.arraycopy(data, i * 8 + 4, frame, 0, 8);
            record.parse(frame);
            samples.add(record);
        }
        return true;
    }

    public ArrayList<TimeRecord> getSamples() {
        return samples;
    }
}
