/*
 * Stores and reads settings of mixed types in the private SharedPreferences file whose name comes
 * from GlobalVariable.SettingSP. putSetting and getSetting pick the typed editor call or getter
 * from the runtime type of the value or default. Every write goes through ApplyCompat, which
 * prefers the asynchronous apply() and falls back to a synchronous commit().
 */
package com.beltedex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltedex.App;
import com.yc.pedometer.utils.GlobalVariable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SettingsPrefs {

    private static String getSettingsName() {
        return GlobalVariable.SettingSP;
    }

    public static void putSetting(String key, Object value) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Byte) {
            // A Byte is stored as its unsigned value in an int, so (byte) -1 is saved as 255. Any
            // other type is stored as its toString() text, and a null value throws
            // NullPointerException there.
            editor.putInt(key, (((Byte) value) & 0xff));
        } else {
            editor.putString(key, value.toString());
        }
        ApplyCompat.applyEditor(editor);
    }

    /**
     * Only String, Integer, Boolean, Float and Long defaults select a getter; any other default,
     * including null or a Byte, returns null without reading.
     */
    public static Object getSetting(String key, Object valueDfault) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE);
        if (valueDfault instanceof String) {
            return sp.getString(key, (String) valueDfault);
        } else if (valueDfault instanceof Integer) {
            return sp.getInt(key, (Integer) valueDfault);
        } else if (valueDfault instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) valueDfault);
        } else if (valueDfault instanceof Float) {
            return sp.getFloat(key, (Float) valueDfault);
        } else if (valueDfault instanceof Long) {
            return sp.getLong(key, (Long) valueDfault);
        }
        return null;
    }

    public static void removeSetting(String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        ApplyCompat.applyEditor(editor);
    }

    private static class ApplyCompat {

        /**
         * Resolved once, when ApplyCompat is first used; stays null if the editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cl = SharedPreferences.Editor.class;
                return cl.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when apply is missing or invoking it fails, so the edit is still written,
            // synchronously.
            editor.commit();
        }
    }

}
