package com.beltedex;

import android.app.Application;
import android.content.Context;

/**
 * The Application: the static handle the rest of the app reaches its context through.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
