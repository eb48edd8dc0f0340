package com.beltedex;

import android.os.Handler;
import android.os.Message;

import com.tordavex.sdk.TordaVex;

/**
 * Periodically fetches patch updates from TordaVex.
 */
public class PatchUpdateHandler extends Handler {

    private long interval;

    public void schedulePatchFetch(int intervalHours) {
        TordaVex.with().setFetchPatchIntervalByHours(intervalHours);
        // Hours are widened to long before multiplying; for example 3 hours gives 3 * 3,600,000 =
        // 10,800,000 ms.
        interval = intervalHours * 60L * 60 * 1000;
        // Sends the first fetch at once; each fetch then schedules the next.
        sendEmptyMessage(0);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TordaVex.with().fetchPatchUpdate(false);
        // next fetch after the interval plus ten minutes
        sendEmptyMessageDelayed(0, interval + 10 * 60 * 1000);
    }

}
