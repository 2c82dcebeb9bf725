// Stand-in for the Baidu trace SDK (com.baidu.trace), written from this app's calls.
package com.baidu.trace;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gathers this device's fixes from LocationManager (GPS provider: the last known fix at start,
 * then updates every 5 seconds on the main looper) and reports each one with its address
 * from the Geocoder as a form POST to REPORT_URL over the client given to setHttpClient.
 */
public class LBSTraceClient {
    private static final String REPORT_URL = "http://trace.example/trace/report";
    private static final String TAG = "LBSTraceClient";
    private static final long GATHER_INTERVAL_MS = 5000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::report;
    private OkHttpClient httpClient;
    private Trace trace;

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setHttpClient(OkHttpClient client) {
        this.httpClient = client;
    }

    public void startTrace(Trace newTrace, final OnTraceListener listener) {
        locationManager.removeUpdates(updates);
        trace = newTrace;
        int status = 0;
        String message = "成功";
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                report(last);
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    GATHER_INTERVAL_MS, 0f, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission", e);
            trace = null;
            status = 1;
            message = "无定位权限";
        }
        final int s = status;
        final String m = message;
        if (listener != null) {
            mainHandler.post(() -> listener.onStartTraceCallback(s, m));
        }
    }

    public void stopTrace(Trace stopped, final OnTraceListener listener) {
        locationManager.removeUpdates(updates);
        trace = null;
        if (listener != null) {
            mainHandler.post(() -> listener.onStopTraceCallback(0, "成功"));
        }
    }

    private void report(Location fix) {
        if (trace == null) {
            return;
        }
        if (httpClient == null) {
            Log.w(TAG, "no http client set, fix not reported");
            return;
        }
        long time = fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis();
        FormBody body = new FormBody.Builder()
                .add("entity", trace.getEntityName())
                .add("latitude", String.valueOf(fix.getLatitude()))
                .add("longitude", String.valueOf(fix.getLongitude()))
                .add("address", addressOf(fix))
                .add("time", String.valueOf(time))
                .build();
        httpClient.newCall(new Request.Builder().url(REPORT_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "report failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    private String addressOf(Location fix) {
        try {
            List<Address> list = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list != null && !list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0) {
                String line = list.get(0).getAddressLine(0);
                return line == null ? "" : line;
            }
        } catch (IOException e) {
            Log.w(TAG, "geocoder failed", e);
        }
        return "";
    }
}
