// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi), written from this app's calls.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the requested position as text. setPanorama records the position and, on the main thread,
 * tells the listener set by then that loading began and ended (with a small JSON description).
 */
public class PanoramaView extends FrameLayout {
    public enum ImageDefinition { ImageDefinitionLow }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView label;
    private PanoramaViewListener listener;
    private ImageDefinition imageLevel = ImageDefinition.ImageDefinitionLow;
    private double longitude;
    private double latitude;
    private boolean paused;

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanorama(double lon, double lat) {
        this.longitude = lon;
        this.latitude = lat;
        label.setText(String.format(Locale.US, "%.6f, %.6f", lat, lon));
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLoadPanoramaBegin();
                String json = String.format(Locale.US, "{\"lon\":%.6f,\"lat\":%.6f,\"level\":\"%s\"}",
                        lon, lat, imageLevel.name());
                listener.onLoadPanoramaEnd(json);
            }
        });
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
        this.imageLevel = level;
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /** Drops the listener and any load not yet reported. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
