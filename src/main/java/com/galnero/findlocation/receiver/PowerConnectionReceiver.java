/*
 * Reads the status and plug extras of a battery broadcast and writes them to the debug log without
 * acting on them.
 */
package com.galnero.findlocation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

// Logs whether the device is charging, from a battery broadcast.
public class PowerConnectionReceiver extends BroadcastReceiver {

    private static final String TAG = "PowerConnectionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1, which matches neither charging status, so isCharging is
        // then false.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        Log.d(TAG, "isCharging=" + isCharging + " plugged=" + plugged);
    }
}
