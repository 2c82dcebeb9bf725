// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls.
package com.luck.picture.lib;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Entry point: PictureSelector.create(activity or fragment).openGallery(type)...forResult(listener).
 */
public class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return activity != null ? activity : fragment.getActivity();
    }
}
