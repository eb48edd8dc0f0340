/*
 * Runs as a started foreground service that keeps the band link in step with the phone's Bluetooth
 * and call state. onCreate shows a minimum-priority notification with id 9998 and registers two
 * receivers: IncallReceiver for phone-state and outgoing-call broadcasts, and an inner receiver
 * for Bluetooth adapter state. When the adapter turns off or on, the inner receiver stops or
 * restarts reconnecting through DeviceManager and then posts a HandleEvent on the default
 * EventBus. onDestroy unregisters both receivers, and binding is refused.
 */
package com.beltedex.cocoband.mvp.model.remote.device;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.beltedex.util.DebugLog;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.services.IncallReceiver;

import org.greenrobot.eventbus.EventBus;

public class BandService extends Service {

    private IncallReceiver incallReceiver;
    private NotificationCompat.Builder notification;

    /**
     * It is registered only for ACTION_STATE_CHANGED, so only broadcasts of that action arrive
     * here.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            DebugLog.logTagged("BandService --->", "action >>>>>> " + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // BluetoothAdapter.ERROR is the fallback when the extra is absent, and that value
                // ends up in the final else branch.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                // When Bluetooth turns off, reconnecting is stopped before event 36 is posted, so
                // subscribers see it already stopped.
                if (state == BluetoothAdapter.STATE_OFF) {
                    DebugLog.logTagged("BandService --->", "broadcast bluetooth off >>>>>>");
                    DeviceManager.getInstance().stopReconnecting();
                    EventBus.getDefault().post(new HandleEvent(36));
                } else if (state == BluetoothAdapter.STATE_ON) {
                    DebugLog.logTagged("BandService --->", "broadcast bluetooth on >>>>>>");
                    DeviceManager.getInstance().reconnectIfPaired();
                    EventBus.getDefault().post(new HandleEvent(37));
                } else {
                    DebugLog.logTagged("BandService --->", "bluetooth error");
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only when it is started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logFromObject(this, "onCreate >>>>>>> ");

        // Only the priority is set on this builder before it is built.
        notification = new NotificationCompat.Builder(this);
        notification.setPriority(NotificationCompat.PRIORITY_MIN);

        // startForeground needs a notification; id 9998 identifies the one this service shows.
        startForeground(9998, notification.build());
        registerReceivers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.logFromObject(this, "onStartCommand >>>>>>>>");
        // All setup happens once in onCreate, so a repeated start request only logs and returns
        // the base class's choice.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logFromObject(this, "onDestroy");
        unregisterReceivers();
    }

    private void unregisterReceivers() {
        // incallReceiver is created in the same registerReceivers call that registers
        // bluetoothReceiver. bluetoothReceiver needs no null check because it is a field set when
        // the service object is built.
        if (incallReceiver != null) unregisterReceiver(incallReceiver);
        unregisterReceiver(bluetoothReceiver);
    }

    private void registerReceivers() {
        // The incallReceiver field is set here, so unregisterReceivers can tell whether
        // registration took place.
        incallReceiver = new IncallReceiver();
        final IntentFilter inCallFilter = new IntentFilter();
        inCallFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        inCallFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(incallReceiver, inCallFilter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter2);
    }
}
