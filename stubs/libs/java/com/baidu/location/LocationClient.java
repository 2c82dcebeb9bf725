// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls.
package com.baidu.location;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Takes this device's fixes from LocationManager (GPS provider): the last known fix at start, then
 * updates at the option's scan span. Each fix gets its POI list from the Geocoder and is handed to
 * the registered listeners on the main thread while the client is started.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final int MAX_POIS = 10;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final LocationListener updates = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts the updates if needed and delivers the last known fix (again) right away. */
    public void start() {
        try {
            if (!started) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        option.getScanSpan(), 0f, updates, Looper.getMainLooper());
                started = true;
            }
            final Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                mainHandler.post(() -> deliver(last));
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission", e);
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        List<Poi> pois = new ArrayList<>();
        if (option.needPoiList) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), MAX_POIS);
                if (addresses != null) {
                    for (Address a : addresses) {
                        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                        pois.add(new Poi(a.getFeatureName(), line == null ? "" : line));
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "geocoder failed", e);
            }
        }
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getBearing(), pois);
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }
}
