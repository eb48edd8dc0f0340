package com.beltedex.cocoband.di;

import com.beltedex.App;
import com.beltedex.interactivelayer.bean.SleepItemPacket;
import com.beltedex.interactivelayer.bean.SportItemPacket;
import com.beltedex.util.DebugLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the band's raw items as they arrive, before any filtering, one line each in
 * band_records.txt under the app's files, so what the band sent can be looked at later.
 */
public class DataRecorder {

    /**
     * This is a relative name: the file sits in the app's private files directory.
     */
    private static final String FILE = "band_records.txt";

    public static void recordSleepItem(long date, SleepItemPacket item) {
        // Values are written exactly as the packets hold them; date goes out as given, with no
        // formatting.
        write("sleep " + date + " minutes=" + item.getMinutes() + " mode=" + item.getMode());
    }

    public static void recordSportItem(long date, SportItemPacket item) {
        write("sport " + date + " offset=" + item.getOffset() + " steps=" + item.getStepCount()
                + " distance=" + item.getDistance() + " calories=" + item.getCalory()
                + " active=" + item.getActiveTime() + " mode=" + item.getMode());
    }

    /**
     * synchronized, so lines written from different threads never interleave. The file is opened
     * in append mode on each call and closed again, so it grows across runs and nothing here trims
     * it.
     */
    private static synchronized void write(String line) {
        try (FileWriter out = new FileWriter(new File(App.getContext().getFilesDir(), FILE), true)) {
            out.write(line + "\n");
        } catch (IOException e) {
            // A failed write loses only that line; callers are not told and carry on.
            DebugLog.logTagged("DataRecorder", "not recorded: " + e.getMessage());
        }
    }
}
