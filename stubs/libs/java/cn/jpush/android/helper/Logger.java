// Stand-in for the JPush SDK's logger (cn.jpush.android.helper), written from this app's calls.
package cn.jpush.android.helper;

import android.util.Log;

/**
 * Debug logging through android.util.Log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
