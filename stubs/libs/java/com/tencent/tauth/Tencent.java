// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), written from this app's calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** QQ is not installed on this device: sharing answers the listener with an error. */
public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Calls listener.onError on the main thread. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError()));
    }

    /** No QQ result can arrive here; nothing is handled. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** No QQ result can arrive here; nothing is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
