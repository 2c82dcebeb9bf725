package com.galnero.findlocation.utils;

import android.widget.Toast;

import com.galnero.findlocation.App;

public class ToastUtils {

    /**
     * Short toast with the application context, so no screen is needed.
     */
    public static void showToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
