// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

/** Stand-in for the SDK's blood-pressure test listener, on the main thread. */
public interface BloodPressureChangeListener {

    /** A blood-pressure test measured: high and low pressure (mmHg) and the heart rate (bpm). */
    void onBloodPressureChange(int highPressure, int lowPressure, int heartRate);
}
