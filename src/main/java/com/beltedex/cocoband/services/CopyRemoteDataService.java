/*
 * On each start, asks LeanCloudApiClient to fetch heart rate, sleep, sport and weight data for the
 * fixed id "test".
 */
package com.beltedex.cocoband.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;

public class CopyRemoteDataService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LeanCloudApiClient.getInstance().fetchHeartRates("test");
        LeanCloudApiClient.getInstance().fetchSleeps("test");
        LeanCloudApiClient.getInstance().fetchSports("test");
        LeanCloudApiClient.getInstance().fetchWeights("test");

        // Service's default return is START_STICKY, or START_STICKY_COMPATIBILITY in compatibility
        // mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
