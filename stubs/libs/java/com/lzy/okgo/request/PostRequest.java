// Stand-in for the OkGo library (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A multipart/form-data POST: string params become fields, file params become file parts.
 * The callback is answered on the main thread.
 */
public class PostRequest<T> {

    private final String url;
    private Object tag;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<String> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        fields.put(key, value == null ? "" : value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        fileNames.add(key);
        files.add(file);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        // Every request is built as multipart/form-data, even when no file part was added. OkGo
        // sends a URL-encoded form body when there are no files and multipart has not been forced.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue());
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            body.addFormDataPart(fileNames.get(i), file.getName(), RequestBody.create(mediaType, file));
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (tag != null) {
            request.tag(tag);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(main, callback, -1, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                final int code = response.code();
                try {
                    if (!response.isSuccessful()) {
                        deliverError(main, callback, code, new IOException("HTTP " + code + " for " + url));
                        return;
                    }
                    final T result = callback.convertResponse(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<T>(code, result, null));
                        }
                    });
                } catch (Throwable e) {
                    deliverError(main, callback, code, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(Handler main, final AbsCallback<T> callback, final int code, final Throwable e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Response<T>(code, null, e));
            }
        });
    }
}
