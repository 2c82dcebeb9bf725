package com.galnero.findlocation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.galnero.findlocation.utils.LogUtils;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class App extends Application {

    private static App instance;
    private static OkHttpClient httpClient;

    public BMapManager mBMapManager;

    /**
     * Activities of this process, oldest first; the last one is the one on top.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());

        OkHttpClient client = getHttpClient();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        OkHttpUtils.initClient(client);
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));

        mBMapManager = new BMapManager(this);
        mBMapManager.init(new MyGeneralListener());
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The activity on top, or null when none is alive.
     */
    public static Activity getTopActivity() {
        if (instance == null) {
            return null;
        }
        for (int i = instance.activities.size() - 1; i >= 0; i--) {
            Activity activity = instance.activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The one client every request of the app goes through. Its interceptor sends each request to
     * the server_url setting (scheme, host and port), keeping path and query.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                    .build();
        }
        return httpClient;
    }

    private static Request toServer(Request request) {
        // Read on every request, so a System property set later still applies.
        String serverUrl = System.getProperty("server_url");
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = getContext().getString(R.string.server_url);
        }
        HttpUrl server = HttpUrl.get(serverUrl.trim());
        // Paths written with a trailing space need nothing here: OkHttp trims the URL when it parses it.
        HttpUrl target = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return request.newBuilder().url(target).build();
    }

    public static class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetPermissionState(int state) {
            LogUtils.d("map key permission state: " + state);
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The resumed activity is the one on top.
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
