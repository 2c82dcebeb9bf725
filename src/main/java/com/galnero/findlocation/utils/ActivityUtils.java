package com.galnero.findlocation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galnero.findlocation.App;

public class ActivityUtils {

    /**
     * Starts cls from the application context, on top of the app's task.
     */
    public static void startActivity(Class<? extends Activity> cls) {
        Context context = App.getContext();
        context.startActivity(new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
