package com.beltedex.util;

import android.content.Context;

import com.beltedex.App;

/**
 * Typed wrappers over the "watch_assistant" private preferences file.
 */
public class AppPrefs {

    public static void putString2(String key, String value){
        // apply() writes to disk asynchronously. A get right after a put still sees the new value
        // in memory.
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString2(String key, String defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putInt2(String key, int value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt2(String key, int defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putBoolean2(String key, boolean value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(String key, boolean defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putLong2(String key, long value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong2(String key, long defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void putFloat2(String key, float value){
        App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }

    public static float getFloat2(String key, float defValue){
        return App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE).getFloat(key, defValue);
    }
}
