// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.info.StepOneDayAllInfo;

/**
 * Stand-in for the SDK's data listeners: syncs and tests (WriteCommandToBLE) hand what the band
 * delivered to the listeners set here, on the main thread.
 */
public class DataProcessing {

    private static DataProcessing instance;

    private StepChangeListener stepListener;
    private SleepChangeListener sleepListener;
    private RateChangeListener rateListener;
    private BloodPressureChangeListener pressureListener;

    private DataProcessing() {
    }

    /** The one instance. */
    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) instance = new DataProcessing();
        return instance;
    }

    /** Hears today's step totals after a step sync. */
    public synchronized void setOnStepChangeListener(StepChangeListener listener) {
        stepListener = listener;
    }

    /** Hears that a sleep sync brought sleep. */
    public synchronized void setOnSleepChangeListener(SleepChangeListener listener) {
        sleepListener = listener;
    }

    /** Hears heart-rate test readings. */
    public synchronized void setOnRateListener(RateChangeListener listener) {
        rateListener = listener;
    }

    /** Hears blood-pressure test readings. */
    public synchronized void setOnBloodPressureListener(BloodPressureChangeListener listener) {
        pressureListener = listener;
    }

    void steps(final StepOneDayAllInfo info) {
        BluetoothLeService.onMain(new Runnable() {
            @Override
            public void run() {
                StepChangeListener listener = stepListener();
                if (listener != null) listener.onStepChange(info);
            }
        });
    }

    void sleep() {
        BluetoothLeService.onMain(new Runnable() {
            @Override
            public void run() {
                SleepChangeListener listener = sleepListener();
                if (listener != null) listener.onSleepChange();
            }
        });
    }

    void rate(final int rate, final int status) {
        BluetoothLeService.onMain(new Runnable() {
            @Override
            public void run() {
                RateChangeListener listener = rateListener();
                if (listener != null) listener.onRateChange(rate, status);
            }
        });
    }

    void bloodPressure(final int high, final int low, final int heartRate) {
        BluetoothLeService.onMain(new Runnable() {
            @Override
            public void run() {
                BloodPressureChangeListener listener = pressureListener();
                if (listener != null) listener.onBloodPressureChange(high, low, heartRate);
            }
        });
    }

    private synchronized StepChangeListener stepListener() {
        return stepListener;
    }

    private synchronized SleepChangeListener sleepListener() {
        return sleepListener;
    }

    private synchronized RateChangeListener rateListener() {
        return rateListener;
    }

    private synchronized BloodPressureChangeListener pressureListener() {
        return pressureListener;
    }
}
