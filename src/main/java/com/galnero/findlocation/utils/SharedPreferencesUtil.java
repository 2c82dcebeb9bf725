/*
 * Reads and writes boolean flags such as FIRST_OPEN in a private preferences file named by
 * spFileName, separate from the file SpfUtils uses.
 */
package com.galnero.findlocation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnero.findlocation.App;

public class SharedPreferencesUtil {

    private static final String spFileName = "welcomePage";
    public static final String FIRST_OPEN = "first_open";

    public static Boolean getBoolean(String flag, Boolean defaultOption){
        Context context = App.getContext();
        SharedPreferences preferences = context.
                getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // defaultOption is returned when the flag has never been stored.
        return preferences.getBoolean(flag, defaultOption);
    }

    public static void putBoolean(String flag, Boolean flagOption){
        Context context = App.getContext();
        SharedPreferences preferences = context.
                getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(flag, flagOption);
        // commit writes synchronously, unlike the apply calls in SpfUtils, so the flag is already
        // on disk when putBoolean returns.
        editor.commit();
    }
}
