// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.update;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.utils.GlobalVariable;

import band.standin.StandInBand;

/**
 * Stand-in for the SDK's firmware update over the air. The "server" offers the stand-in band's
 * latest firmware (StandInBand.getLatestFirmware()). Version statuses: 2 a newer firmware is
 * offered, 3 the server was asked too recently (handler message 200, server busy), 4 no newer
 * firmware. The update reports to the handler: 100 started, 103 progress (arg1 0-100 %), 102
 * done (obj Boolean: true when the band now runs the newest firmware).
 */
public class Updates {

    private static final int NEW_VERSION = 2;
    private static final int ASKED_RECENTLY = 3;
    private static final int UP_TO_DATE = 4;
    private static final int SERVER_ANSWERED = 202;
    private static final int UPDATE_STARTED = 100;
    private static final int UPDATE_DONE = 102;
    private static final int UPDATE_PROGRESS = 103;
    private static final int SERVER_BUSY = 200;
    private static final String LAST_ACCESS = "last_access_server_time";
    private static final long ACCESS_INTERVAL = 10 * 60 * 1000L;

    private static Updates instance;

    private final Context context;
    private Handler handler;
    private OnServerCallbackListener serverListener;
    private BroadcastReceiver receiver;
    private boolean updating;
    private boolean aborted;

    private Updates(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** The one instance. */
    public static synchronized Updates getInstance(Context context) {
        if (instance == null) instance = new Updates(context);
        return instance;
    }

    /** The handler that hears the server's state and the update's progress (see above). */
    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The listener that hears the server answer (202). */
    public synchronized void setOnServerCallbackListener(OnServerCallbackListener listener) {
        serverListener = listener;
    }

    /** Watches Bluetooth during an update: Bluetooth turned off fails it. */
    public synchronized void registerBroadcastReceiver() {
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_OFF) {
                    synchronized (Updates.this) {
                        aborted = updating;
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /** Stops watching Bluetooth. */
    public synchronized void unRegisterBroadcastReceiver() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Asks the server about firmware newer than bleVersion: the server answers the
     * OnServerCallbackListener (202) and the status is returned. Asked again within ten minutes
     * of the time kept in the "SettingSP" preferences, it is busy instead (message 200, status 3).
     */
    public int accessServerersionStatus(String bleVersion) {
        SharedPreferences prefs = context.getSharedPreferences(GlobalVariable.SettingSP,
                Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(LAST_ACCESS, 0L) < ACCESS_INTERVAL) {
            send(SERVER_BUSY, 0, null);
            return ASKED_RECENTLY;
        }
        prefs.edit().putLong(LAST_ACCESS, now).apply();
        onMain(new Runnable() {
            @Override
            public void run() {
                OnServerCallbackListener listener;
                synchronized (Updates.this) {
                    listener = serverListener;
                }
                if (listener != null) listener.OnServerCallback(SERVER_ANSWERED);
            }
        });
        return getBLEVersionStatus(bleVersion);
    }

    /** 2 when the server offers firmware newer than bleVersion, else 4. */
    public int getBLEVersionStatus(String bleVersion) {
        return newer(StandInBand.get().getLatestFirmware(), bleVersion) ? NEW_VERSION : UP_TO_DATE;
    }

    /**
     * Updates the connected band to the offered firmware: 100, progress 103 (0, 20 ... 100 %),
     * then 102 true. Nothing newer offered: 102 true at once; band not connected or lost on the
     * way: 102 false.
     */
    public void startUpdateBLE() {
        final StandInBand band = StandInBand.get();
        final String offered = band.getLatestFirmware();
        synchronized (this) {
            if (updating) return;
            updating = true;
            aborted = false;
        }
        if (!band.isConnected()) {
            finish(false);
        } else if (!newer(offered, band.getFirmware())) {
            finish(true);
        } else {
            band.received("startUpdateBLE " + offered);
            send(UPDATE_STARTED, 0, null);
            step(band, offered, 0);
        }
    }

    private void step(final StandInBand band, final String version, final int percent) {
        onMain(new Runnable() {
            @Override
            public void run() {
                boolean lost;
                synchronized (Updates.this) {
                    lost = aborted;
                }
                if (lost || !band.isConnected() || band != StandInBand.get()) {
                    finish(false);
                } else if (percent < 100) {
                    send(UPDATE_PROGRESS, percent, null);
                    step(band, version, percent + 20);
                } else {
                    send(UPDATE_PROGRESS, percent, null);
                    band.setFirmware(version);
                    finish(true);
                }
            }
        });
    }

    private void finish(boolean upToDate) {
        synchronized (this) {
            updating = false;
        }
        send(UPDATE_DONE, 0, Boolean.valueOf(upToDate));
    }

    private void send(int what, int arg1, Object obj) {
        Handler target;
        synchronized (this) {
            target = handler;
        }
        if (target != null) target.sendMessage(target.obtainMessage(what, arg1, 0, obj));
    }

    /** Whether offered is a newer version than current, compared number by number. */
    private static boolean newer(String offered, String current) {
        if (offered == null) return false;
        if (current == null) return true;
        String[] a = offered.split("\\D+");
        String[] b = current.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i);
            long y = part(b, i);
            if (x != y) return x > y;
        }
        return false;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i]) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
