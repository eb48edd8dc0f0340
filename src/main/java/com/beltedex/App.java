package com.beltedex;

import android.app.Application;
import android.content.Context;

import com.avos.avoscloud.AVOSCloud;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.di.DaggerBandComponent;
import com.beltedex.cocoband.message.MessageProfileProvider;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.watchassistant.DBWeightDao;
import com.beltedex.watchassistant.DaoMaster;
import com.beltedex.watchassistant.DaoSession;

import cn.leancloud.chatkit.LCChatKit;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The Application: the static handle the rest of the app reaches its context through. At start
 * it opens the database, builds the dependency graph, points the LeanCloud SDK (and so ChatKit)
 * at the backend, gives ChatKit its profile provider, sets up Calligraphy and schedules the
 * hot-fix patch checks.
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so getInstance and getContext must not be called before that.
     */
    private static App instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The database opens on the main thread during start-up. Renaming the file starts the app
        // on an empty database.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "watch_assistant.db").getWritableDb()).newSession();
        // Set before anything asks the component for injection.
        AppComponent.setInstance(DaggerBandComponent.builder().build());
        // Set before ChatKit makes any request, since ChatKit talks to the backend through this
        // SDK.
        AVOSCloud.setServer(LeanCloudApiClient.serverUrl());
        LCChatKit.getInstance().setProfileProvider(MessageProfileProvider.getInstance());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(uk.co.chrisjenx.calligraphy.R.attr.fontPath).build());
        new PatchUpdateHandler().schedulePatchFetch(3);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate.
        return instance.getApplicationContext();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static DBWeightDao getWeightDao() {
        return daoSession.getDBWeightDao();
    }
}
