/*
 * Manages which launcher apps are marked for reminders. It lists launcher activities from
 * PackageManager, tags each with its stored remind status from DataManager, moves the default SMS
 * app and a few fixed messaging packages to the front, and shows the list with the global on/off
 * switch. loadRemindState reads that switch from SettingsStore and treats it as off unless this
 * app is an enabled notification listener, then shows the short list. EventBus tags 85 and 86
 * switch between the full and the short list. saveValue and removeValue change per-app choices,
 * and setRemindEnabled changes the switch.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.entity.RemindApp;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.RemindAppView;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageRemindPresenter extends BasePresenter {
    /**
     * Read once when the class loads, from the system setting that names the default SMS app. If
     * it is null, the equals checks against it are simply false.
     */
    private static final String defaultSmsPackage = Settings.Secure.getString(App.getContext().getContentResolver(), "sms_default_application");
    private RemindAppView view;
    /**
     * Written only by loadRemindState. The event handlers read SettingsStore directly instead.
     */
    private boolean remindEnabled;

    public void attachView(BaseView baseView) {
        view = (RemindAppView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    public void loadRemindState(Context context) {
        remindEnabled = SettingsStore.isRemind();
        Set<String> packages = NotificationManagerCompat.getEnabledListenerPackages(context);
        // Without listener access, the switch shows as off even when the stored setting is on. The
        // stored value itself is not changed.
        if (!packages.contains(context.getPackageName())) {
            remindEnabled = false;
        }
        queryPreferredApps(remindEnabled);
    }


    public void saveValue(String key, String value) {
        DataManager.getInstance().addRemindApp(key, value);
    }

    public void removeValue(String key) {
        DataManager.getInstance().removeRemindApp(key);
    }

    private void queryPreferredApps(boolean enabled) {
        final PackageManager pm = App.getInstance().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // No scheduler is set here, so the list is built and the view is called synchronously on
        // the calling thread.
        Observable.fromIterable(
                pm.queryIntentActivities(mainIntent, 0))
                .filter(new Predicate<ResolveInfo>() {
                    @Override
                    public boolean test(ResolveInfo resolveInfo) throws Exception {
                       // Keeps only the default SMS app and the three messaging packages named
                       // here.
                       return  resolveInfo.activityInfo.packageName.equals(defaultSmsPackage)
                                || resolveInfo.activityInfo.packageName.equals("com.tencent.mobileqq")
                                || resolveInfo.activityInfo.packageName.equals("com.tencent.qq")
                                || resolveInfo.activityInfo.packageName.equals("com.tencent.mm");
                    }
                })
                .map(new Function<ResolveInfo, RemindApp>() {
                    @Override
                    public RemindApp apply(ResolveInfo resolveInfo) throws Exception {
                        RemindApp app = new RemindApp();
                        app.setResolveInfo(resolveInfo);
                        // Each app's remind flag is looked up in DataManager by package name.
                        app.setRemind(DataManager.getInstance().getRemindStatus(resolveInfo.activityInfo.packageName));
                        return app;
                    }
                })
                .toList()
                .subscribe(new Consumer<List<RemindApp>>() {
                    @Override
                    public void accept(List<RemindApp> remindApps) throws Exception {
                        List<RemindApp> prioritizeApps = prioritizeApps(remindApps);
                        view.showApps(prioritizeApps, enabled);
                        Log.i("MessageRemindPresenter", "accept: " + enabled);
                    }
                });
    }

    /**
     * Same pipeline as queryPreferredApps, but over every launcher app except the dialer package.
     * The mapping and DataManager lookups run on io, and the view is called on the main thread.
     */
    private void queryAllApps(boolean enabled) {
        final PackageManager pm = App.getInstance().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        Observable.fromIterable(pm.queryIntentActivities(mainIntent, 0))
                .filter(new Predicate<ResolveInfo>() {
                    @Override
                    public boolean test(ResolveInfo resolveInfo) {
                        return !resolveInfo.activityInfo.packageName.equals("com.android.dialer");
                    }
                })
                .map(new Function<ResolveInfo, RemindApp>() {
                    @Override
                    public RemindApp apply(ResolveInfo resolveInfo) throws Exception {
                        RemindApp app = new RemindApp();
                        app.setResolveInfo(resolveInfo);
                        app.setRemind(DataManager.getInstance().getRemindStatus(resolveInfo.activityInfo.packageName));
                        return app;
                    }
                }).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RemindApp>>() {
                    @Override
                    public void accept(List<RemindApp> remindApps) {
                        List<RemindApp> prioritizeApps = prioritizeApps(remindApps);
                        view.showApps(prioritizeApps, enabled);

                        Log.i("MessageRemindPresenter", "accept: " + enabled);
                    }
                });
    }

    /**
     * 提高短信,微信和qq信息显示的优先级
     */
    private List<RemindApp> prioritizeApps(List<RemindApp> remindApps) {
        // Works on a copy, so the input list is untouched. Each app found is pushed to the front
        // and its old entry, now the last occurrence, is removed. Later pushes land before earlier
        // ones. Example: [A, sms, mm, B] becomes [mm, sms, A, B].
        LinkedList<RemindApp> result = new LinkedList<>(remindApps);
        RemindApp smsApp = null;
        RemindApp wechatApp = null;
        RemindApp qqApp = null;
        for (int i = 0; i < remindApps.size(); i++) {
            String appPackage = remindApps.get(i).getResolveInfo().activityInfo.packageName;
            if (appPackage.equals(defaultSmsPackage)) {
                smsApp = remindApps.get(i);
            }
            // When both of these packages are present, the one later in the list wins and only
            // that one is moved.
            if (appPackage.equals("com.tencent.mobileqq") || appPackage.equals("com.tencent.qq")) {
                qqApp = remindApps.get(i);
            }
            if (appPackage.equals("com.tencent.mm")) {
                wechatApp = remindApps.get(i);
            }
        }
        if (smsApp != null) {
            result.addFirst(smsApp);
            result.remove(result.lastIndexOf(smsApp));
        }
        if (qqApp != null) {
            result.addFirst(qqApp);
            result.remove(result.lastIndexOf(qqApp));
        }
        if (wechatApp != null) {
            result.addFirst(wechatApp);
            result.remove(result.lastIndexOf(wechatApp));
        }
        return result;
    }

    /**
     * Without listener access, nothing is saved and the view shows its empty state. Otherwise the
     * choice is stored and echoed to the view.
     */
    public void setRemindEnabled(Context context, boolean enabled) {
        Set<String> packages = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (!packages.contains(context.getPackageName())) {
            view.showEmpty();
        } else {
            SettingsStore.setRemind(enabled);
            view.showEnabled(enabled);
        }
    }

    /**
     * No threadMode is given, so this runs on the posting thread. queryAllApps still returns to
     * the main thread, but queryPreferredApps calls the view on the posting thread.
     */
    @Subscribe
    public void event(HandleEvent event) {
        switch (event.getTag()) {
            case 85:
                queryAllApps(SettingsStore.isRemind());
                break;
            case 86:
                queryPreferredApps(SettingsStore.isRemind());
                break;
        }
    }
}
