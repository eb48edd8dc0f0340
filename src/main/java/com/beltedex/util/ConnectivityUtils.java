/*
 * Answers three connectivity questions through the system ConnectivityManager obtained from the
 * application instance, and returns false when the manager or the network information is
 * unavailable. The general check scans every network the system reports. The Wi-Fi and mobile
 * checks look only at the type of the current default network.
 */
package com.beltedex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltedex.App;

/**
 * 网络请求（连接）工具类
 *
 */
public class ConnectivityUtils {

    /**
     * 判断网络是否可用（连接）
     *
     *
     * @return true：可用，连接
     * false：不可用，连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // Any reported network that is connected counts, so a connected mobile network yields
            // true even when Wi-Fi is down.
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo i : info) {
                    if (i.isConnected()) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 判断 WIFI 是否可用（连接）
     *
     *
     * @return true：可用，连接
     * false：不可用，连接
     */
    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // getActiveNetworkInfo returns null when there is no default network, and that leads
            // to false below.
            NetworkInfo mWiFiNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return false;
    }

    public static boolean isMobileConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mMobileNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }

        return false;
    }
}
