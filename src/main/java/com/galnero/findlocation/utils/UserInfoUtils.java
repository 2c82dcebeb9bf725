package com.galnero.findlocation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.OnTraceListener;
import com.baidu.trace.Trace;
import com.galnero.findlocation.App;

public class UserInfoUtils {

    private static String entity;
    private static Context traceContext;
    private static LBSTraceClient traceClient;
    private static Trace trace;

    /**
     * 轨迹: keeps entity as this device's trace name and starts reporting the device's positions
     * under it. An empty entity changes nothing; the trace of another entity is stopped first.
     */
    public static void initTrace(String entity) {
        if (TextUtils.isEmpty(entity)) {
            return;
        }
        Context context = App.getContext();
        if (trace != null) {
            // Already running for this entity. A trace started under an earlier Application
            // (tests make one per test) is replaced.
            if (entity.equals(UserInfoUtils.entity) && traceContext == context) {
                return;
            }
            traceClient.stopTrace(trace, LISTENER);
        }
        UserInfoUtils.entity = entity;
        traceContext = context;
        traceClient = new LBSTraceClient(context);
        traceClient.setHttpClient(App.getHttpClient());
        trace = new Trace(0, entity);
        traceClient.startTrace(trace, LISTENER);
    }

    private static final OnTraceListener LISTENER = new OnTraceListener() {
        @Override
        public void onStartTraceCallback(int status, String message) {
            LogUtils.d("trace start: " + status + " " + message);
            if (status != 0) {
                // not started (e.g. no location permission yet): the next initTrace tries again
                entity = null;
            }
        }

        @Override
        public void onStopTraceCallback(int status, String message) {
            LogUtils.d("trace stop: " + status + " " + message);
        }
    };
}
