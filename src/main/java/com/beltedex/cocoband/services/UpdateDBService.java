/*
 * Service that syncs the user's profile settings to the server each time it is started.
 * onStartCommand asks LeanCloudApiClient for the server's update data, and the replies come back
 * as HandleEvent objects on the default EventBus, told apart by tag. Tag 52 carries the server
 * timestamp and, when it lies in the past, triggers updateDatabase with values from the local
 * profile; tags 54 and 55 report the outcome and stop the service. Events are received only
 * between the registration in onCreate and the unregistration in onDestroy.
 */
package com.beltedex.cocoband.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.cocoband.mvp.model.bean.ConvertUnitBean;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.UpdatedAtBean;
import com.beltedex.cocoband.mvp.model.bean.DataList;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.watchassistant.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateDBService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here, before onStartCommand sends the request, lets the reply be delivered
        // to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LeanCloudApiClient.getInstance().requestUpdateData();
        DebugLog.logFromObject(this, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    public void onEvent(HandleEvent event) {
        DebugLog.logFromObject(this, "onEvent");
        switch (event.getTag()) {
            case 52: // update data fetched
                // Only the first result is read; the event object must be a DataList whose first
                // entry is an UpdatedAtBean, or the casts and get(0) throw.
                String s = ((UpdatedAtBean) ((DataList) event.getObject()).getResults().get(0)).getUpdatedAt();
                DebugLog.logFromObject(this, "" + DateUtils.toMillis(s) + "----" + System.currentTimeMillis());
                // A server timestamp later than the current time skips the update, and the service
                // does not stop itself on this path.
                if (DateUtils.toMillis(s) < System.currentTimeMillis()) {
                    DebugLog.logFromObject(this, "GET_UPDATE_DATA_SUCCESS");
                    String time = DataManager.getInstance().getUserProfile().getUpdatedAt();
                    String mac = SettingsStore.getAddress();
                    // The update time comes from the stored profile, the band's MAC address from the settings. The outcome
                    // arrives as tag 54 or 55.
                    LeanCloudApiClient.getInstance().updateDatabase(createConvertUnitBean(), time, mac);
                }
                break;
            case 54: // database update succeeded
                DebugLog.logFromObject(this, "UPDATE_DB_SUCCESS");
                // stopSelf leads to onDestroy, which unregisters from the EventBus.
                stopSelf();

                break;
            case 55: // database update failed
                DebugLog.logFromObject(this, "UPDATE_DB_FAIL");
                stopSelf();
                break;
            // Tags other than 52, 54 and 55 are ignored.
            default:

        }
    }



    /**
     * Copies six fields of the current user profile (weight target, distance target, total
     * distance, unit, height, weight) into the bean sent to updateDatabase.
     */
    private ConvertUnitBean createConvertUnitBean() {
        UserProfile userProfile = DataManager.getInstance().getUserProfile();
        ConvertUnitBean convertUnitBean = new ConvertUnitBean();
        convertUnitBean.setWeightTarget(userProfile.getWeightTarget());
        convertUnitBean.setDistanceTarget(userProfile.getDistanceTarget());
        convertUnitBean.setTotalDistance(userProfile.getTotalDistance());
        convertUnitBean.setUnit(userProfile.getUnit());
        convertUnitBean.setHeight(userProfile.getHeight());
        convertUnitBean.setWeight(userProfile.getWeight());
        return convertUnitBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
