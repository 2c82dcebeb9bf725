// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi), written from this app's calls.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    /** 0 when the key is accepted. */
    void onGetPermissionState(int state);
}
