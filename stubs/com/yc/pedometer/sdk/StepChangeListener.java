// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

import com.yc.pedometer.info.StepOneDayAllInfo;

/** Stand-in for the SDK's step listener, on the main thread. */
public interface StepChangeListener {

    /** A step sync brought today's steps: today's totals. */
    void onStepChange(StepOneDayAllInfo info);
}
