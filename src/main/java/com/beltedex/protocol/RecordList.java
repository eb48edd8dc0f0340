package com.beltedex.protocol;

import java.util.ArrayList;

/**
 * List of 5-byte records.
 */
public class RecordList {

    private ArrayList<PointRecord> records = new ArrayList<>();

    /**
     * Generates bytes from list of records, or null if the list is empty.
     */
    public byte[] toBytes() {
        // An empty list gives null, not an empty array, so callers must check for null.
        if (records.size() == 0) return null;
        byte[] result = new byte[records.size() * 5];
        int pos = 0;
        for (PointRecord r : records) {
            // Each record fills bytes pos*5 to pos*5+4; with three records the result is 15 bytes.
            System.arraycopy(r.toBytes(), 0, result, pos * 5, 5);
            pos++;
        }
        return result;
    }

    /**
     * Adds another record to list
     */
    public void add(PointRecord record) {
        records.add(record);
    }


    /**
     * Returns count of records
     */
    public int size() {
        return records.size();
    }

    /**
     * Parses records of 5 bytes each.
     */
    public boolean parse(byte[] data) {
        // Rejects lengths that are not a whole, non-zero number of records, such as 0, 3 or 12.
        if (data.length < 5 || data.length % 5 != 0) return false;
        // The buffer is reused for every record, so the parsed record must not keep a reference to
        // it.
        byte[] rec = new byte[5];
        for (int i = 0; i < data.length / 5; i++) {
            PointRecord record = new PointRecord();
            System.arraycopy(data, i * 5, rec, 0, 5);
            record.parse(rec);
            // Records are appended, so parsing twice adds to the earlier contents.
            records.add(record);
        }
        return true;
    }

    public ArrayList<PointRecord> getRecords() {
        return records;
    }
}
