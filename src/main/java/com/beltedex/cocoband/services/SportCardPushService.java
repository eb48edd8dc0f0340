/*
 * Foreground service that checks the clock once a minute and, at 22:30, stores a card comparing
 * today's step count with the user's walk target. onCreate puts the service in the foreground with
 * a minimum-priority notification and registers the time-tick receiver, and onDestroy undoes both.
 * The receiver reads the target from the DataManager user profile and today's count from
 * SettingsStore, then inserts the card through the app's DAO session.
 */
package com.beltedex.cocoband.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;

import com.beltedex.App;
import com.beltedex.util.DebugLog;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.Card;

import java.util.Calendar;

public class SportCardPushService extends Service {
    private NotificationCompat.Builder notificationBuilder;
    /**
     * ACTION_TIME_TICK arrives once per minute, so the hour/minute test matches a single minute
     * each day while the service is running.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTimeInMillis(System.currentTimeMillis());
            int hour = todayCal.get(Calendar.HOUR_OF_DAY);
            int minute = todayCal.get(Calendar.MINUTE);
            // At 22:30 store a card comparing today's steps with the step goal
            if (hour==22&&minute==30){
                // The step goal comes from the stored user profile, not from the band.
                int step=DataManager.getInstance().getUserProfile().getWalkTarget();
                int todaystep= SettingsStore.getTodaySteps();
                // Only a strictly higher count counts as reached; with target 8000 and 8000 steps
                // the else branch stores a type 27 card with 0 remaining.
                if (todaystep>step){
                    Card card=new Card();
                    card.setTimestamp(System.currentTimeMillis());
                    card.setStepCount(todaystep);
                    // The card type depends on the target, not on the steps walked: target 10000
                    // with 12000 steps falls through to type 6 and the 8000 message. A target of
                    // 20000 or more sets a type but no message, and a target below 2000 leaves
                    // both unset.
                    if (step>=20000){
                        card.setType(4);
                    }else if (step>=16000){
                        card.setType(5);
                        card.setMessage(context.getString(R.string.card_goal_16000));
                    }else if (step>=8000){
                        card.setType(6);
                        card.setMessage(context.getString(R.string.card_goal_8000));
                    } else if (step>=4000){
                        card.setType(7);
                        card.setMessage(context.getString(R.string.card_goal_4000));
                    } else if (step>=2000){
                        card.setType(8);
                        card.setMessage(context.getString(R.string.card_goal_2000));
                    }
                    App.getDaoSession().getCardDao().insert(card);
                }else {
                    // Remaining steps is target minus today's count, e.g. a 6000 target with 4500
                    // steps stores 1500.
                    Card card=new Card();
                    card.setTimestamp(System.currentTimeMillis());
                    card.setRemainingSteps(step-todaystep);
                    card.setType(27);
                    App.getDaoSession().getCardDao().insert(card);
                }
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logFromObject(this, "onCreate");

        // The builder gets no title or text; only its priority is set before it backs the
        // foreground notification.
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        // startForeground needs a non-zero id; 9998 identifies this service's notification.
        startForeground(9998, notificationBuilder.build());
        registerTimeTickReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The builder is set in onCreate, which runs before onStartCommand, so every start cancels
        // all notifications this app has posted.
        if (notificationBuilder != null) {
            notificationManager.cancelAll();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerTimeTickReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logFromObject(this, "on Destroy");
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(timeTickReceiver);
        stopForeground(true);
    }
}
