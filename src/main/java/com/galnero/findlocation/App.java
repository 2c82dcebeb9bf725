package com.galnero.findlocation;

import android.app.Application;
import android.content.Context;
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

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class App extends Application {

    private static App instance;
    private static OkHttpClient httpClient;

    public BMapManager mBMapManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        OkHttpClient client = getHttpClient();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        OkHttpUtils.initClient(client);
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    public static Context getContext() {
        return instance;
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
}
