/*
 * Wraps one private preferences file named by TAG and keeps it in a static field opened on first
 * use. Getters return fixed defaults for absent keys: an empty string, false or 0. Every writer
 * uses apply, which updates memory at once and writes to disk in the background.
 */
package com.galnero.findlocation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnero.findlocation.App;

public class SpfUtils {

    private static final String TAG = "CommonUtils";

    /**
     * Shared by all methods; filled by getSp or by the inline null checks that repeat its logic.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSp() {
        if (sharedPreferences == null) {
            sharedPreferences = App.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void saveString(String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = App.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static Boolean getBoolean(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = App.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, false);
    }

    public static void putInt(String flag, int intVal) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(flag, intVal);
        editor.apply();
    }

    public static int getInt(String flag) {
        return getSp().getInt(flag, 0);
    }

    /**
     * Because the value is stored as a long, reading the same key with getInt throws a
     * ClassCastException, since SharedPreferences checks the stored type.
     */
    public static void putDouble(String flag, int value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(flag, value);
        editor.apply();
    }

    public static int getDouble(String flag) {
        // putDouble stores the value as a long
        return (int) getSp().getLong(flag, 0);
    }

    public static void putBoolean(String key, Boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = App.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getString(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = App.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        // Missing keys yield "" rather than null, so callers such as the QQ share link can
        // concatenate the result directly.
        return sharedPreferences.getString(key, "");
    }

    public static void clearSp(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = App.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes only this key; del empties the whole file.
        editor.remove(key);
        editor.apply();
    }

    public static void del() {
        // Reopens the file, then clear removes every key in it, including upload_domain, which
        // ShareUtlis reads.
        sharedPreferences = App.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }
}
