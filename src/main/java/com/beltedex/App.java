package com.beltedex;

import android.app.Application;
import android.content.Context;

import com.beltedex.watchassistant.DBWeightDao;
import com.beltedex.watchassistant.DaoMaster;
import com.beltedex.watchassistant.DaoSession;

/**
 * The Application: the static handle the rest of the app reaches its context through.
 */
public class App extends Application {

    private static App instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "watch_assistant.db").getWritableDb()).newSession();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static DBWeightDao getWeightDao() {
        return daoSession.getDBWeightDao();
    }
}
