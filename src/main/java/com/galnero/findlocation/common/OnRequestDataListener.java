package com.galnero.findlocation.common;

import org.json.JSONObject;

/**
 * Result of an ApiService request, always delivered on the main thread.
 */
public interface OnRequestDataListener {

    /**
     * @param code the reply's code (200)
     * @param data the whole reply, or its data object for the *_DATA requests
     * @param msg  the reply's msg
     */
    void requestSuccess(int code, JSONObject data, String msg);

    /**
     * @param code the reply's code, the HTTP status, or -1 when the server could not be reached
     * @param msg  a message fit to show to the user
     */
    void requestFailure(int code, String msg);

    /**
     * Called after requestSuccess or requestFailure.
     */
    void Finish();
}
