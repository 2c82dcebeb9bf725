// Stand-in for the OkGo library (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.callback;

/**
 * Hands over the reply body as a String.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? "" : response.body().string();
    }
}
