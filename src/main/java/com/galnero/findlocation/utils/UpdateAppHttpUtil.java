/*
 * Adapts the update library's HttpManager to the app's shared OkHttp client. asyncGet builds a URL
 * with the query parameters and hands it to send. download streams a response body into a file and
 * reports progress as it goes. OkHttp runs its callbacks on a background thread, so every result,
 * error and progress call goes through post, which queues it on the main looper. Both paths
 * enqueue the call instead of blocking, so each method returns before any callback runs.
 */
package com.galnero.findlocation.utils;

import android.os.Handler;
import android.os.Looper;

import com.galnero.findlocation.App;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update check's HTTP over the app's client. Every callback runs on the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, so that failure reaches
        // the caller at once instead of through callBack.onError.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // params must be non-null; an empty map leaves the url as given. addQueryParameter
        // percent-encodes each value, so {"v": "1 2"} becomes ?v=1%202.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), callBack);
    }

    /**
     * Any status outside 200–299 goes to onError as "HTTP <code>". The body is still read first.
     */
    private void send(Request request, final Callback callBack) {
        App.getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callBack.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full here, on OkHttp's thread, because the lambdas below run
                // later on the main thread.
                final String text = response.body().string();
                if (response.isSuccessful()) {
                    post(() -> callBack.onResponse(text));
                } else {
                    post(() -> callBack.onError("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Downloads url into path/fileName.
     */
    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        // onBefore is queued before the call is even enqueued, so on the main looper it comes
        // before any progress or result.
        post(callback::onBefore);
        App.getHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    post(() -> callback.onError("HTTP " + response.code()));
                    return;
                }
                File dir = new File(path);
                // The mkdirs result is not checked. If the folder cannot be made, FileOutputStream
                // throws and the catch below reports it.
                dir.mkdirs();
                final File file = new File(dir, fileName);
                // try-with-resources closes out, then in, then body, whether the copy finishes or
                // throws.
                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // contentLength is -1 when the server sends no length. The total > 0 guard
                    // then skips every progress report, and only onResponse follows.
                    final long total = body.contentLength();
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // report each whole percent once
                            final float progress = (float) done / total;
                            int percent = (int) (progress * 100);
                            // With total = 1,000,000 and 8192-byte reads there are about 123
                            // reads. The first read gives 0.8%, so percent 0 is posted because
                            // lastPercent starts at -1. At most 101 posts (0 to 100) go out in
                            // all.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                post(() -> callback.onProgress(progress, total));
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read or write failure during the copy returns here, so onResponse is never
                    // posted for that download.
                    post(() -> callback.onError(String.valueOf(e.getMessage())));
                    return;
                }
                post(() -> callback.onResponse(file));
            }
        });
    }

    /**
     * Runnables posted to one looper run in FIFO order, so callbacks arrive in the order they were
     * posted.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
