/*
 * Checks the byte parsers of the band protocol. FramePacket is built and then parsed back into its
 * typed records. Malformed input is refused by each parser. RecordList must round-trip its bytes,
 * and RecordPacket and ShortPacket must read the field values given here.
 */
package com.beltedex.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProtocolTest {

    @Test
    public void framePacketBuiltIsParsedBackIntoItsRecords() {
        // The body holds two records, each a type byte, a two-byte big-endian length and that many
        // value bytes: type 1 with value 10, 11, and type 2 with value 12.
        byte[] body = {1, 0, 2, 10, 11, 2, 0, 1, 12};
        byte[] packet = FramePacket.buildPacket((byte) 7, body);

        FramePacket parsed = new FramePacket();
        assertTrue(parsed.parse(packet));
        assertEquals(7, parsed.getType());
        assertEquals(2, parsed.getItems().size());
        assertEquals(2, parsed.getItems().get(0).getLength());
        assertEquals(1, parsed.getItems().get(1).getLength());
    }

    @Test
    public void malformedPacketsAreRefused() {
        // A record that announces five value bytes but carries two.
        assertFalse(new FramePacket().parse(FramePacket.buildPacket((byte) 1, new byte[]{1, 0, 5, 9, 9})));
        // A single byte is refused.
        assertFalse(new FramePacket().parse(new byte[]{1}));
        // A header counting two 8-byte samples followed by one.
        assertFalse(new RecordPacket().parse(new byte[]{0, 0, 0, 2, 0, 0, 0, 1, 1, 2, 3, 4}));
        assertFalse(new RecordList().parse(new byte[12]));
    }

    @Test
    public void recordListRoundTripsItsRecords() {
        byte[] data = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        RecordList list = new RecordList();
        assertTrue(list.parse(data));
        assertEquals(2, list.size());
        // The bytes written out equal the bytes that were parsed.
        assertArrayEquals(data, list.toBytes());
        // A list that has parsed nothing gives null rather than an empty array.
        assertNull(new RecordList().toBytes());
    }

    @Test
    public void recordPacketReadsHeaderAndSamples() {
        RecordPacket packet = new RecordPacket();
        // The four-byte header counts one sample. Within the sample, bytes 0x01 and 0x02 read
        // big-endian as 0x0102 = 258.
        assertTrue(packet.parse(new byte[]{0, 0, 0, 1, 0, 0, 0x01, 0x02, 13, 45, 30, 21}));
        TimeRecord sample = packet.getSamples().get(0);
        assertEquals(258, sample.getSequence());
        assertEquals(13, sample.getHour());
        assertEquals(45, sample.getMinute());
        assertEquals(21, sample.getDay());

        ShortPacket shorts = new ShortPacket();
        assertTrue(shorts.parse(new byte[]{0x03, (byte) 0xA5, 0, 1, (byte) 0xFF, (byte) 0xFE, 0, 5}));
        assertEquals(1, shorts.getVersion());
        assertEquals(13, shorts.getChannel());
        assertEquals(5, shorts.getFlags());
        // The code is read unsigned, so 0xFF 0xFE gives 65534 and not -2.
        assertEquals(0xFFFE, shorts.getEntries().get(0).getCode());
        assertEquals(5, shorts.getEntries().get(0).getHigh());
    }
}
