package com.beltedex.protocol;

import java.util.ArrayList;

/**
 * Packet made of a type byte, a version byte and TLV records.
 */
public class FramePacket {

    private byte type;
    private int flags;
    private ArrayList<TlvRecord> items = new ArrayList<>();

    public static int getVersion() {
        return 0;
    }

    /**
     * Builds packet bytes.
     */
    public static byte[] buildPacket(byte type, byte[] data) {
        byte[] result = new byte[data.length + 2];
        result[0] = type;
        // The version goes in the high four bits of the second byte; with version 0 this byte is
        // 0.
        result[1] = (byte)((FramePacket.getVersion() << 4) & 0xFF);
        System.arraycopy(data, 0, result, 2, data.length);
        return result;
    }

    /**
     * Parses the header and the TLV records that follow it.
     */
    public boolean parse(byte[] data) {
        if (data.length < 2) return false;
        this.type = data[0];
        // Only the high four bits of byte 1 are kept, matching where buildPacket puts the version.
        this.flags = (data[1] >> 4) & 0xF;
        int len = data.length - 2;
        // Runs at least once, so a header with no body still sends an empty array to
        // TlvRecord.parse.
        do {
            byte[] tlvData = new byte[len];
            // Each time round it copies the unread tail, starting data.length - len bytes in.
            System.arraycopy(data, data.length - len, tlvData, 0,tlvData.length);
            TlvRecord record = new TlvRecord();
            if (!record.parse(tlvData)) return false;
            items.add(record);
            // each record has a 3-byte header before its value
            len -= record.getLength() + 3;
        } while (len > 0);
        return true;
    }

    public ArrayList<TlvRecord> getItems() {
        return items;
    }

    public byte getType() {
        return type;
    }
}
