/*
 * Relays posted status-bar notifications to the connected band. A notification is passed on only
 * when the reminder switch is on, the band is connected and the store allows the posting package.
 * It then goes to channel 1, 2 or 3 by package name. Devices that take text (push-content support,
 * or device types 2 and 4) get the ticker text. The others get only the channel number, or for
 * channel 3 the label stored for the package.
 */
package com.beltedex.cocoband.services;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.util.DebugLog;

public class MNotificationListenerService extends NotificationListenerService {


    @Override
    public IBinder onBind(Intent intent) {
        // Defers to NotificationListenerService, which the system binds to deliver notifications.
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // 判断提醒开关是否开启
        if (!SettingsStore.isRemind()) return;

        // 判断设备连接
        if (DeviceManager.getInstance().getState() != BluetoothProfile.STATE_CONNECTED) {
            return;
        }
        // 判断设备支持类型
        String packageName = sbn.getPackageName();
        // Read before the package check, although only the send branches use it.
        int deviceType = SettingsStore.getDeviceType();

        if (!DataManager.getInstance().isPackageAllowed(packageName)) {
            return;
        }

        // A notification without ticker text sends an empty string.
        String info = sbn.getNotification().tickerText == null? "" : sbn.getNotification().tickerText.toString();

        DebugLog.logTagged("NotificationService", "package name >>>> " + packageName);

        // This is a substring test, so any package name containing either string, including ones
        // with a suffix, goes to channel 1.
        if (packageName.contains("com.tencent.qq") ||
                packageName.contains("com.tencent.mobileqq")) {
            // QQ
            DebugLog.logTagged("NotificationService", "QQ >>>>>>");
            if (SettingsStore.isSupportPushContent() ||
                    deviceType == 2 ||
                    deviceType == 4) {
                DeviceManager.getInstance().sendNotificationText(info, 1);

            } else {
                DeviceManager.getInstance().sendNotificationType(1);
            }
        } else if (packageName.equalsIgnoreCase("com.tencent.mm")) {
            // WeChat
            DebugLog.logTagged("NotificationService", "WeChat >>>>>>");
            if (SettingsStore.isSupportPushContent() ||
                    deviceType == 2 ||
                    deviceType == 4) {
                DeviceManager.getInstance().sendNotificationText(info, 2);

            } else {
                DeviceManager.getInstance().sendNotificationType(2);
            }
        }  else {
            // The label is looked up for every other package, but it is sent only to devices
            // without text support.
            String title = DataManager.getInstance().getNotifyLabel(packageName);
            if (SettingsStore.isSupportPushContent() ||
                    deviceType == 2 ||
                    deviceType == 4) {
                DeviceManager.getInstance().sendNotificationText(info, 3);
            } else {
                DeviceManager.getInstance().sendNotificationTitle(title, 3);
            }

        }
    }

    /**
     * Removed notifications are not forwarded to the band.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

}
