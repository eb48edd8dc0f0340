/*
 * Forwards phone call states to the connected band. A ringing phone sends the caller's number and
 * contact name, and the answered or idle state after it sends a call-ended signal. Nothing is sent
 * when call reminders are off or the band is not connected.
 */
package com.beltedex.cocoband.services;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.util.DebugLog;
import com.beltedex.util.NetworkUtils;

public class IncallReceiver extends BroadcastReceiver {

    /**
     * Static so it carries across receiver instances. It is set on ringing and cleared on off-hook
     * or idle, so call-ended is sent once per ringing call.
     */
    private static boolean isInCall = false;
    private String incomingNumber = null;
    private String contactName = null;

    public IncallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        DebugLog.logTagged("IncallReceiver", "onReceive >>>>>>>>>>>>>> ");
        // 判断是否提示来电
        if (!SettingsStore.isCallRemind()) {
            DebugLog.logTagged("IncallReceiver", "in call remind disabled >>>>>");
            return;
        }

        // 判断设备是否已连接
        if (DeviceManager.getInstance().getState() != BluetoothProfile.STATE_CONNECTED) {
            DebugLog.logTagged("IncallReceiver", "device disconnected >>>>>>");
            return;
        }

        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // A new listener is registered on every broadcast, and its callback only sets the instance
        // field. The switch below does not wait for that callback, so it falls back to the intent
        // extra while the field is still null.
        manager.listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                incomingNumber = phoneNumber;

            }
        }, PhoneStateListener.LISTEN_CALL_STATE);


        // The switch reads the live call state from TelephonyManager, not the state carried in the
        // intent.
        switch (manager.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                isInCall = true;
                if (incomingNumber == null) {
                    incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }
                contactName = NetworkUtils.getContactName(context, incomingNumber, true);
                // Empty strings replace a null number or name, so the band always receives two
                // non-null values.
                if (incomingNumber == null) {
                    incomingNumber = "";
                }

                if (contactName == null) {
                    contactName = "";
                }
                DeviceManager.getInstance().sendIncomingCall(incomingNumber, contactName);

                break;
            // Off-hook after ringing means the call was answered, and the band is told the ringing
            // is over.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (isInCall) {
                    DeviceManager.getInstance().sendCallEnded();
                }
                isInCall = false;

                break;
            // Idle after ringing covers a call that was missed or rejected.
            case TelephonyManager.CALL_STATE_IDLE:
                if (isInCall) {
                    DeviceManager.getInstance().sendCallEnded();
                }
                isInCall = false;
                break;
            default:
                break;
        }


    }
}
