// Stand-in for the OkGo library (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

/**
 * Receives the result of a request on the main thread; convertResponse runs on the network thread.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.e("OkGo", "request failed, code " + response.code(), response.getException());
    }
}
