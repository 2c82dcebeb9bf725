// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's calls.
package com.baidu.mapapi;

import android.content.Context;

/** Remembers the application context the map classes use to load resources. */
public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The context given to initialize, or null before it was called. */
    public static Context getContext() {
        return appContext;
    }
}
