package com.galnero.findlocation.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galnero.findlocation.App;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the backend. Replies are {"code", "msg", "data"}; code 200 is success. The request
 * runs in the background and the listener is called on the main thread.
 */
public class ApiService {

    private static final int SUCCESS = 200;
    /** requestFailure code when the server could not be reached */
    private static final int NETWORK_ERROR = -1;
    /** requestFailure code when the reply is not JSON */
    private static final int PARSE_ERROR = -2;

    /**
     * POST, form body; requestSuccess gets the whole reply.
     */
    public static void POST_SERVICE(Context context, String url, Map<String, String> params, OnRequestDataListener listener) {
        send(post(url, params), false, listener);
    }

    /**
     * POST, form body; requestSuccess gets the reply's data object.
     */
    public static void POST_SERVICE_DATA(Context context, String url, Map<String, String> params, OnRequestDataListener listener) {
        send(post(url, params), true, listener);
    }

    /**
     * GET, params in the query; requestSuccess gets the whole reply.
     */
    public static void GET_SERVICE(Context context, String url, Map<String, String> params, OnRequestDataListener listener) {
        send(get(url, params), false, listener);
    }

    /**
     * GET, params in the query; requestSuccess gets the reply's data object.
     */
    public static void GET_SERVICEDATA(Context context, String url, Map<String, String> params, OnRequestDataListener listener) {
        send(get(url, params), true, listener);
    }

    private static Request post(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    private static Request get(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static void send(Request request, final boolean dataOnly, final OnRequestDataListener listener) {
        App.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(listener, NETWORK_ERROR, "网络连接失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                JSONObject reply;
                try {
                    reply = new JSONObject(text);
                } catch (JSONException e) {
                    reply = null;
                }
                // An HTTP error without an error reply of the backend fails with the HTTP status.
                if (!response.isSuccessful() && (reply == null || reply.optInt("code", SUCCESS) == SUCCESS)) {
                    failure(listener, response.code(), "服务器错误(" + response.code() + ")");
                    return;
                }
                if (reply == null) {
                    failure(listener, PARSE_ERROR, "数据解析失败");
                    return;
                }
                final int code = reply.optInt("code", PARSE_ERROR);
                final String msg = reply.optString("msg");
                if (code != SUCCESS) {
                    failure(listener, code, msg);
                    return;
                }
                JSONObject data = reply.optJSONObject("data");
                final JSONObject result = !dataOnly ? reply : (data != null ? data : new JSONObject());
                new Handler(Looper.getMainLooper()).post(() -> {
                    listener.requestSuccess(code, result, msg);
                    listener.Finish();
                });
            }
        });
    }

    private static void failure(final OnRequestDataListener listener, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.requestFailure(code, msg);
            listener.Finish();
        });
    }
}
