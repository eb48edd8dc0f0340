/*
 * Downloads from the server each data kind that the local store reports as due, with one fetch per
 * kind for the signed-in user. The five checks are independent. After issuing the fetches the
 * service does nothing more, and no result is read here.
 */
package com.beltedex.cocoband.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.UserProfile;

public class DownloadDataService extends Service {

    

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       // The profile is read once, and its object id is passed to every fetch.
       UserProfile userProfile = DataManager.getInstance().getUserProfile();

        // Each is...Due check alone decides whether its kind is fetched; several kinds can be
        // fetched on one start.
        if (DataManager.getInstance().isSportDue()) {
            downloadSportData(userProfile.getObjectId());
        }
        if (DataManager.getInstance().isSleepDue()) {
            downloadSleepData(userProfile.getObjectId());
        }
        if (DataManager.getInstance().isHeartRateDue()) {
            downloadHeartRateData(userProfile.getObjectId());
        }
        if (DataManager.getInstance().isBloodPressureDue()) {
            downloadBloodPressureData(userProfile.getObjectId());
        }
        if (DataManager.getInstance().isWeightDue()) {
            downloadWeightData(userProfile.getObjectId());
        }
                
        // START_NOT_STICKY means a killed service is not restarted, so a missed download waits for
        // the next explicit start.
        return START_NOT_STICKY;
    }

    private void downloadSportData(String objectId) {
        DebugLog.logTagged("BandActivity", "---->run 2");
        // Only issues the request; the response is handled outside this service.
        LeanCloudApiClient.getInstance().fetchSports(objectId);
        

    }

    private void downloadSleepData(String objectId) {
        LeanCloudApiClient.getInstance().fetchSleeps(objectId);
    }

    private void downloadHeartRateData(String objectId) {
        LeanCloudApiClient.getInstance().fetchHeartRates(objectId);
    }

    private void downloadBloodPressureData(String objectId) {
        LeanCloudApiClient.getInstance().fetchBloodPressures(objectId);
    }

    private void downloadWeightData(String objectId) {
        LeanCloudApiClient.getInstance().fetchWeights(objectId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }



}
