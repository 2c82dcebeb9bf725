// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image (path or URL) into a view; supplied by the app.
 */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
