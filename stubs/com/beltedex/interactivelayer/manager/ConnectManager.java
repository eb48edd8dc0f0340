// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.manager;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import band.standin.StandInBand;

import java.nio.charset.Charset;

/**
 * Scans for, connects, binds and unbinds the band, the stand-in band in range. Callbacks come on
 * the band's own thread, as the command layer's do.
 */
public class ConnectManager {

    private static ConnectManager instance;

    private ConnectCallback callback;
    private int scans;
    private boolean scanning;
    private static final long RECONNECT_PERIOD = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean autoConnect;
    private String address;
    private String user;

    private ConnectManager() {
    }

    /** The one connect manager. */
    public static synchronized ConnectManager getInstance() {
        if (instance == null) instance = new ConnectManager();
        return instance;
    }

    /** The callback that hears scans and connects (a new one replaces the old). */
    public synchronized void registerCallback(ConnectCallback callback) {
        this.callback = callback;
    }

    /** Starts a scan with no time limit, or stops the scan. */
    public void scanLeDevice(boolean enable) {
        scanLeDevice(enable, 0);
    }

    /**
     * Starts a scan that ends by itself after period ms (0: no limit), or stops the scan. A band
     * in range is reported once through foundDevices, unless the scan has stopped by then.
     */
    public synchronized void scanLeDevice(boolean enable, long period) {
        final int scan = ++scans;
        scanning = enable;
        if (!enable) return;
        StandInBand band = StandInBand.get();
        if (band.isInRange()) {
            final BluetoothDevice device = band.device();
            final byte[] record = advertisement(band.getName());
            final int rssi = band.getRssi();
            CommandManager.post(new Runnable() {
                @Override
                public void run() {
                    ConnectCallback found;
                    synchronized (ConnectManager.this) {
                        found = scanning && scans == scan ? callback : null;
                    }
                    if (found != null) found.foundDevices(device, rssi, record);
                }
            });
        }
        if (period > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (ConnectManager.this) {
                        if (scans == scan) scanning = false;
                    }
                }
            }, period);
        }
    }

    /**
     * Connects the band at address and logs in as userId: connectStatus(true, 0..3), the band then
     * connected and bound to the user. A band bound to another user gives connectStatus(false, 2);
     * a band not in range, or at another address, gives nothing.
     */
    public void connect(String address, String userId) {
        synchronized (this) {
            this.address = address;
            this.user = userId;
        }
        StandInBand band = StandInBand.get();
        if (address == null || !address.equalsIgnoreCase(band.getAddress()) || !band.isInRange()) return;
        String bound = band.getBoundUser();
        if (bound != null && !bound.equals(userId)) {
            status(false, 2);
            return;
        }
        logIn(band, userId);
    }

    /**
     * Reconnects the bound band while this is on: every few seconds, if it is in range and not
     * connected (and is the band and user last connected here, when known), it is logged in as in
     * {@link #connect}.
     */
    public void startAutoConnect() {
        synchronized (this) {
            autoConnect = true;
        }
        main.removeCallbacks(reconnect);
        main.post(reconnect);
    }

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            String address;
            String user;
            synchronized (ConnectManager.this) {
                if (!autoConnect) return;
                address = ConnectManager.this.address;
                user = ConnectManager.this.user;
            }
            main.postDelayed(this, RECONNECT_PERIOD);
            StandInBand band = StandInBand.get();
            String bound = band.getBoundUser();
            if (bound == null || band.isConnected() || !band.isInRange()) return;
            if (address != null && !address.equalsIgnoreCase(band.getAddress())) return;
            if (user != null && !user.equals(bound)) return;
            logIn(band, bound);
        }
    };

    /** Stops reconnecting the band. */
    public synchronized void stopAutoConnect() {
        autoConnect = false;
    }

    /** Unbinds the band (it forgets its user, settings and activity) and drops its link. */
    public void unbind(final SendCommandCallback sender) {
        StandInBand band = StandInBand.get();
        if (!band.isConnected()) {
            if (sender != null) {
                CommandManager.post(new Runnable() {
                    @Override
                    public void run() {
                        sender.onDisconnected();
                    }
                });
            }
            return;
        }
        band.received("unbind");
        band.unbind();
        band.disconnect();
        synchronized (this) {
            address = null;
            user = null;
        }
        if (sender != null) {
            CommandManager.post(new Runnable() {
                @Override
                public void run() {
                    sender.onCommandSend(true);
                }
            });
        }
        LINK_LOST.run();
    }

    /**
     * A band out of range drops its link: the app hears onConnectionStateChange(false) and the
     * log-in ending (a failed connect status).
     */
    private static final Runnable LINK_LOST = new Runnable() {
        @Override
        public void run() {
            CommandManager.linkLost();
            getInstance().status(false, 0);
        }
    };

    private void logIn(StandInBand band, String userId) {
        if (!band.connect()) return;
        band.bind(userId);
        band.addLinkListener(LINK_LOST);
        CommandManager.loggedIn(band);
        for (int code = 0; code <= 3; code++) status(true, code);
    }

    private void status(final boolean status, final int code) {
        CommandManager.post(new Runnable() {
            @Override
            public void run() {
                ConnectCallback c;
                synchronized (ConnectManager.this) {
                    c = callback;
                }
                if (c != null) c.connectStatus(status, code);
            }
        });
    }

    /** The band's advertisement: flags, then its complete local name. */
    private static byte[] advertisement(String name) {
        byte[] text = name == null ? new byte[0] : name.getBytes(Charset.forName("UTF-8"));
        int length = Math.min(text.length, 26);
        byte[] record = new byte[5 + length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (length + 1);
        record[4] = 0x09;
        System.arraycopy(text, 0, record, 5, length);
        return record;
    }
}
