/*
 * Uploads the records the local store reports as unsynced (sport, sleep, heart rate and blood
 * pressure) to the server in four batches, then reconciles the user's total walk count.
 * onStartCommand starts each batch whose uploading flag is clear. Each upload method copies the
 * unsynced rows into a field list, sets its flag and passes the list to LeanCloudApiClient with a
 * success holder id (4, 5, 6 or 8) and a failure holder id (9, 10, 11 or 12). onEvent receives
 * ValueHolder results from the default EventBus, uses the field list by index to mark created
 * records synced, and clears the flag. A HandleEvent tagged 90 carries the server's user list for
 * walk-count reconciliation, which reads sportWalkTotal from the last sport pass; tag 91 requests
 * the day's highest steps.
 */
package com.beltedex.cocoband.mvp.model.remote.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltedex.cocoband.holder.ValueHolder;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.TotalWalkCountBean;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.BatchUploadResult;
import com.beltedex.cocoband.mvp.model.entity.BloodPressureInfo;
import com.beltedex.cocoband.mvp.model.entity.HeartRateInfo;
import com.beltedex.cocoband.mvp.model.bean.DataList;
import com.beltedex.cocoband.mvp.model.entity.SleepInfo;
import com.beltedex.cocoband.mvp.model.entity.SportInfo;
import com.beltedex.cocoband.mvp.model.entity.UserPointer;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.BloodPressure;
import com.beltedex.watchassistant.HeartRate;
import com.beltedex.watchassistant.HistoryData;
import com.beltedex.watchassistant.SleepRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatchUpdateService extends Service {

    /**
     * Each flag is set just before its batch goes to the client and cleared in onEvent or
     * onDestroy. While a flag is set, onStartCommand skips that batch, so a second start does not
     * send the same unsynced rows again.
     */
    private boolean sportUploading = false;
    private boolean sleepUploading = false;
    private boolean heartRateUploading = false;
    private boolean bloodPressureUploading = false;
    /**
     * The lists outlive the upload call so onEvent can map result entry i back to the record at
     * index i. Each upload method replaces its list on its next run.
     */
    private ArrayList<SportInfo> sportInfos;
    private ArrayList<SleepInfo> sleepInfos;
    private ArrayList<HeartRateInfo> heartRateInfos;
    private ArrayList<BloodPressureInfo> bloodPressureInfos;
    /**
     * Sum of walk counts in the last sport pass, which onBusEvent adds to the cached server total.
     * It is reset to 0 at the start of every sport pass, even one that finds no rows.
     */
    private int sportWalkTotal;

    @Override
    public void onCreate() {
        super.onCreate();
        // While registered, the two subscriber methods receive upload results and bus events.
        // Without registration no result would ever clear an uploading flag.
        EventBus.getDefault().register(this);
        DebugLog.logTagged("okhttp", "Service >>>>>>>>> onCreate ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!sportUploading)
            uploadSportRecords();
        if (!sleepUploading)
            uploadSleepRecords();
        if (!heartRateUploading)
            uploadHeartRateRecords();
        if (!bloodPressureUploading)
            uploadBloodPressureRecords();

        // START_REDELIVER_INTENT restarts the service with the last intent after a kill, which
        // reruns all four passes. A restart creates a new instance, so every flag starts false
        // again.
        return START_REDELIVER_INTENT;
    }

    private void uploadSportRecords() {
        // Get Sport sportRecords
        sportInfos = new ArrayList<>();
        // Rows stay unsynced until onEvent marks them, so a batch that fails is rebuilt on the
        // next start.
        List<HistoryData> sportRecords = DataManager.getInstance().getUnsyncedHistoryData();
        sportWalkTotal = 0;
        for (HistoryData record: sportRecords) {
            SportInfo info = new SportInfo();
            // Multiplies by 1000 and truncates to long, so 1.5f becomes 1500.
            info.distance = (long) (record.getDistance() * 1000f);
            info.timestamp = record.getTimestamp();
            info.walkTarget = record.getWalkTarget();
            info.finishWalkTarget = record.getFinishWalkTarget();
            info.caloriesTotalNumber = (int) record.getCalories();
            info.walkTotalCount = record.getWalkCount();
            // Rows of 1000, 2000 and 500 steps leave sportWalkTotal at 3500.
            sportWalkTotal += record.getWalkCount();
            // Each record is linked to the signed-in user's object id; the profile is read again
            // for every row.
            info.sportInfoWithUser = new UserPointer(DataManager.getInstance().getUserProfile().getObjectId());
            info.deviceBleMacAddress = SettingsStore.getAddress();
            info.deviceType = SettingsStore.getDeviceTypeName();
            sportInfos.add(info);

        }
        // With no unsynced rows nothing is sent and the flag stays false, so the next start tries
        // again.
        if (sportInfos == null || sportInfos.isEmpty())
            return;
        sportUploading = true;
        // onEvent branches on ids 4 and 9 to find the list and flag this result belongs to.
        LeanCloudApiClient.getInstance().uploadSports(sportInfos, new ValueHolder<>(4), new ValueHolder<>(9));
    }

    private void uploadSleepRecords() {
        // Get Sleep sleepRecords
        sleepInfos = new ArrayList<>();
        // Same pattern as the sport pass, but without a running total.
        List<SleepRecord> sleepRecords = DataManager.getInstance().getUnsyncedSleepRecords();
        for (SleepRecord record: sleepRecords) {
            SleepInfo sleepInfo = new SleepInfo();
            sleepInfo.setDeepSleepTime(record.getDeepSleepTime());
            sleepInfo.setLightSleepTime(record.getLightSleepTime());
            sleepInfo.setAwakeTime(record.getAwakeTime());
            sleepInfo.setSleepTotalTime(record.getSleepTotalTime());
            sleepInfo.setSleepWithOwnUser(new UserPointer(DataManager.getInstance().getUserProfile().getObjectId()));
            sleepInfo.setTimestamp(record.getTimestamp());
            sleepInfo.setDeviceBleMacAddress(SettingsStore.getAddress());
            // The sleep target is taken from the current profile at upload time, not from the
            // stored record.
            sleepInfo.setSleepTarget(DataManager.getInstance().getUserProfile().getSleepTarget());
            sleepInfo.setDeviceType(SettingsStore.getDeviceTypeName());
            sleepInfo.setDeviceBleMacAddress(SettingsStore.getAddress());
            sleepInfos.add(sleepInfo);
        }
        if (sleepInfos == null || sleepInfos.isEmpty())
            return;
        sleepUploading = true;
        // Ids 5 and 10 route the result to the sleep branch of onEvent.
        LeanCloudApiClient.getInstance().uploadSleeps(sleepInfos, new ValueHolder<>(5), new ValueHolder<>(10));
    }

    private void uploadHeartRateRecords() {
        heartRateInfos = new ArrayList<>();
        List<HeartRate> heartRateList = DataManager.getInstance().getUnsyncedHeartRates();
        for (HeartRate heartRate: heartRateList) {
            HeartRateInfo info = new HeartRateInfo();
            info.setTimestamp(heartRate.getTimestamp());
            info.setDeviceBleMacAddress(SettingsStore.getAddress());
            // Each stored row holds its samples as a JSON array, which is expanded here into a
            // bean list.
            info.setHeartRates(parseHeartRates(heartRate.getHeartRateJson()));
            info.setDeviceType(SettingsStore.getDeviceTypeName());
            info.setHeartWithUser(new UserPointer(DataManager.getInstance().getUserProfile().getObjectId()));
            heartRateInfos.add(info);
        }
        if (heartRateInfos == null || heartRateInfos.isEmpty())
            return;
        heartRateUploading = true;
        LeanCloudApiClient.getInstance().uploadHeartRates(heartRateInfos, new ValueHolder<>(6), new ValueHolder<>(11));
    }

    private void uploadBloodPressureRecords() {
        bloodPressureInfos = new ArrayList<>();
        List<BloodPressure> bloodPressureList = DataManager.getInstance().getUnsyncedBloodPressures();
        for (BloodPressure bloodPressure: bloodPressureList) {
            BloodPressureInfo info = new BloodPressureInfo();
            info.setBloodPressures(parseBloodPressures(bloodPressure.getValue()));
            info.setBloodPressureWithUser(new UserPointer(DataManager.getInstance().getUserProfile().getObjectId()));
            info.setDeviceBleMacAddress(SettingsStore.getAddress());
            info.setDeviceType(SettingsStore.getDeviceTypeName());
            // The record's date is sent as the timestamp, and onEvent later marks the row synced
            // by that same value.
            info.setTimestamp(bloodPressure.getDate());
            bloodPressureInfos.add(info);
        }
        if (bloodPressureInfos == null || bloodPressureInfos.isEmpty())
            return;
        bloodPressureUploading = true;
        LeanCloudApiClient.getInstance().uploadBloodPressures(bloodPressureInfos, new ValueHolder<>(8), new ValueHolder<>(12));
    }

    private List<HeartRateInfo.HeartRatesBean> parseHeartRates(String json) {
        // The anonymous TypeToken subclass keeps the generic element type. Gson needs it to build
        // HeartRatesBean objects rather than untyped maps.
        Type type = new TypeToken<List<HeartRateInfo.HeartRatesBean>>(){}.getType();
        // Gson returns null for null or empty input, so a record can carry a null sample list.
        return new Gson().fromJson(json, type);
    }

    private List<BloodPressureInfo.BloodPressuresBean> parseBloodPressures(String json) {
        Type type = new TypeToken<List<BloodPressureInfo.BloodPressuresBean>>(){}.getType();
        return new Gson().fromJson(json, type);

    }

    /**
     * Handles the result of every batch. Each success code marks the local records the server
     * created as synced and then falls through to the failure code, which clears the matching
     * uploading flag.
     */
    @Subscribe
    public void onEvent(final ValueHolder<List<BatchUploadResult>> valueHolder) {
        // The holder id is the one passed to the upload call. It names the batch and whether the
        // client reported success (4 to 8) or failure (9 to 12).
        final int code = valueHolder.getId();
        switch (code) {
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                List<BatchUploadResult> results = valueHolder.getValue();
                // The nested switch runs once per result entry. Entry i answers record i of the
                // batch, which is marked only when the entry carries "success"; a failed record
                // stays unsynced for the next upload. A failed batch has a failed entry per
                // record, so its uploading flag is cleared too; an empty result list leaves it set.
                for (int i=0; i<results.size(); i++) {
                    // A result counts as created when its success field is present; null means the
                    // server did not create that record.
                    boolean created = results.get(i).getSuccess() != null;

                    // Success codes mark the records as synced, then fall through to clear the uploading flag
                    switch (code) {
                        case 4:
                            if (sportInfos != null) {
                                DebugLog.logTagged("BatchUpdateService", "-----run 3");
                                // Records are marked by timestamp, so results must keep the same
                                // order as sportInfos.
                                if (created) DataManager.getInstance().markSportSynced(sportInfos.get(i).timestamp);
                                // The user is fetched again once, on the last result entry.
                                if (i == results.size() -1) {
                                    LeanCloudApiClient.getInstance().fetchUserByUsername(DataManager.getInstance().getUserProfile().getUsername());
                                }
                            }
                        case 9:
                            sportUploading = false;
                            break;
                        case 5:
                            if (sleepInfos != null && created) {
                                DataManager.getInstance().markSleepSynced(sleepInfos.get(i).getTimestamp());
                            }
                        case 10:
                            sleepUploading = false;
                            break;
                        case 6:
                            if (heartRateInfos != null && created) {
                                DataManager.getInstance().markHeartRateSynced(heartRateInfos.get(i).getTimestamp());
                            }
                        case 11:
                            heartRateUploading = false;
                            break;
                        case 8:
                            if (bloodPressureInfos != null && created) {
                                DataManager.getInstance().markBloodPressureSynced(bloodPressureInfos.get(i).getTimestamp());
                            }
                        case 12:
                            bloodPressureUploading = false;
                            break;
                    }
                }

                break;
        }

    }

    @Subscribe
    public void onBusEvent(HandleEvent event) {
        // Tag 90 carries a DataList of User objects from the server; tag 91 uses no payload.
        switch (event.getTag()){
            case 90:
                DebugLog.logTagged("BatchUpdateService","------BusEvent 1");
                DataList temp = (DataList) event.getObject();
                List tempUser = temp.getResults();
                int sumWalk = 0;
                for (int i = 0; i < tempUser.size(); i++) {
                    // A user the server holds no total for yet (a new one) counts as 0.
                    Integer walk = ((User) tempUser.get(i)).getTotalWalkCount();
                    sumWalk += walk == null ? 0 : walk;
                }
                // serverWalk comes from the locally cached profile, not from the fetched list.
                int serverWalk = DataManager.getInstance().getUserProfile().getTotalWalkCount();
                String sessionToken = DataManager.getInstance().getUserProfile().getSessionToken();
                String objectId = DataManager.getInstance().getUserProfile().getObjectId();
                TotalWalkCountBean walkCountBean = new TotalWalkCountBean();
                DebugLog.logTagged("BatchUpdateService",serverWalk+"---"+sumWalk);
                // When neither side has a total, the count is rebuilt from every stored history
                // row, saved locally and written to the server. For example, rows of 4000 and 6000
                // give 10000.
                if(sumWalk == 0&& serverWalk==0) {
                    List<HistoryData> historyDatas = DataManager.getInstance().getAllHistoryData();
                    int local = 0;
                    for (int i = 0; i < historyDatas.size(); i++) {
                        local += historyDatas.get(i).getWalkCount();
                    }
                    DataManager.getInstance().saveTotalWalkCount(local);
                    walkCountBean.setTotalWalkCount(local);
                    LeanCloudApiClient.getInstance().updateTotalWalkCount(objectId,sessionToken,walkCountBean);
                    // Leaving here skips the closing log line.
                    break;
                }else {
                    // When the cached total is 0, sumWalk is non-zero at this point. That makes it
                    // greater than serverWalk, so the next check saves it a second time.
                    if (serverWalk == 0) {
                        DataManager.getInstance().saveTotalWalkCount(sumWalk);
                    }
                    // A list sum above the cached total is saved locally only; nothing is sent to
                    // the server.
                    if (sumWalk > serverWalk) {
                        DataManager.getInstance().saveTotalWalkCount(sumWalk);
                    } else {
                        // Otherwise the steps from the last sport pass are added to the cached
                        // total. For example, serverWalk 50000 and sportWalkTotal 3500 write 53500
                        // to both the server and the store. sportWalkTotal holds whatever the last
                        // uploadSportRecords left, which is 0 if that pass found no rows.
                        int finalSum = sportWalkTotal + serverWalk;
                        DebugLog.logTagged("BatchUpdateService", "1." + sumWalk + "  2." + serverWalk + "  3." + sportWalkTotal);
                        walkCountBean.setTotalWalkCount(finalSum);
                        LeanCloudApiClient.getInstance().updateTotalWalkCount(objectId, sessionToken, walkCountBean);
                        DataManager.getInstance().saveTotalWalkCount(finalSum);
                    }
                }
                DebugLog.logTagged("BatchUpdateService","------BusEvent 2");
                break;
            case 91:
                // Asks the server for the user's highest daily steps, using the cached object id.
                LeanCloudApiClient.getInstance().fetchDayHighestSteps(DataManager.getInstance().getUserProfile().getObjectId());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the flags are cleared and the service unregisters, results that arrive later are
        // not delivered here. Their records stay unsynced for the next start.
        sportUploading = false;
        sleepUploading = false;
        heartRateUploading = false;
        bloodPressureUploading = false;

        EventBus.getDefault().unregister(this);

    }
}
