// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi), written from this app's calls.
package com.baidu.lbsapi;

import android.content.Context;

/** Starts the panorama engine; there is no key check here, so the listener is told 0 (accepted). */
public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(0);
        }
        return true;
    }
}
