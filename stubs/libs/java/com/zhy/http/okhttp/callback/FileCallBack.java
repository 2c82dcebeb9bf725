// Stand-in for the okhttputils library (com.zhy.http.okhttp), written from this app's calls.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the reply body to destFileDir/destFileName (creating the folder), reporting progress
 * on the main thread. A partly written file is removed when the transfer fails.
 */
public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File file = new File(destFileDir, destFileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        final long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        boolean done = false;
        byte[] buf = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                // Progress is posted only when the whole percentage changes, where the library's
                // FileCallBack posts after every read.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(total > 0 ? sum * 1.0f / total : 0f, total, id);
                }
            }
            out.flush();
            done = true;
        } finally {
            out.close();
            in.close();
            if (!done) {
                // The library leaves a partly written file in place, but this stub deletes it.
                file.delete();
            }
        }
        if (total <= 0) {
            postProgress(1f, sum, id);
        }
        return file;
    }

    private void postProgress(final float progress, final long total, final int id) {
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
