package com.galnero.findlocation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galnero.findlocation.App;

public class ActivityUtils {

    /**
     * Starts cls from the activity on top (tracked by App). With no activity alive it starts from
     * the application context in a new task.
     */
    public static void startActivity(Class<? extends Activity> cls) {
        Activity top = App.getTopActivity();
        if (top != null) {
            top.startActivity(new Intent(top, cls));
        } else {
            Context context = App.getContext();
            Intent intent = new Intent(context, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
