/*
 * Reads and writes single typed values in the app's private SharedPreferences file named
 * "watch_assistant", which every call fetches again from the application instance. Each put method
 * stages one value and calls apply(), so a following get sees the new value at once while the disk
 * write happens in the background. Each get returns the stored value, or the given default when
 * the key is absent. Reading a key with a getter of another type than the one it was stored with
 * throws ClassCastException.
 */
package com.beltedex.util;

import android.content.Context;

import com.beltedex.App;

public class AppPrefs {

    /**
     * SharedPreferences treats putString with a null value as removing the key.
     */
    public static void putString(String key, String value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putInt(String key, int value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putLong(String key, long value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void putFloat(String key, float value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getFloat(key, defValue);
    }
}
