/*
 * Process-wide wrapper over the private "config_sp" SharedPreferences, built on the first
 * getInstance call and reused after; writes go through one shared editor.
 */
package com.welsalor.batterylock.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

    private static ConfigPrefs instance = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    private ConfigPrefs(Context context) {
        preferences = context.getSharedPreferences("config_sp", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Only the first call's Context is used; later ones are ignored.
     */
    public static synchronized ConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPrefs(context);
        }

        return instance;
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // apply writes asynchronously, so the value reads back at once but reaches disk later.
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
