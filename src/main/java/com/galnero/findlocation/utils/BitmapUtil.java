/*
 * Draws the map's marker images into 40-pixel bitmaps and wraps them as Baidu map
 * BitmapDescriptors held in static fields. init must run before the fields are read, since they
 * stay null until then.
 */
package com.galnero.findlocation.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

/**
 * The marker icons of the track map, drawn in code.
 */
public class BitmapUtil {

    private static final int SIZE = 40;

    /** moving position: an arrow pointing up (north) */
    public static BitmapDescriptor bmArrowPoint = null;
    /** 起点: a green dot */
    public static BitmapDescriptor bmStart = null;
    /** 终点: a red dot */
    public static BitmapDescriptor bmEnd = null;

    public static void init() {
        bmArrowPoint = BitmapDescriptorFactory.fromBitmap(arrow(Color.parseColor("#2F80ED")));
        bmStart = BitmapDescriptorFactory.fromBitmap(dot(Color.parseColor("#27AE60")));
        bmEnd = BitmapDescriptorFactory.fromBitmap(dot(Color.parseColor("#EB5757")));
    }

    private static Bitmap dot(int color) {
        // ARGB_8888 bitmaps start transparent, so everything outside the shape stays clear.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Radius SIZE/2 at the center, so the dot touches all four edges.
        new Canvas(bitmap).drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        return bitmap;
    }

    private static Bitmap arrow(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Path path = new Path();
        // Tip at top center (20,0), out to the bottom-right corner (40,40), in to a notch at
        // (20,30), then out to the bottom-left corner (0,40).
        path.moveTo(SIZE / 2f, 0);
        path.lineTo(SIZE, SIZE);
        path.lineTo(SIZE / 2f, SIZE * 3 / 4f);
        path.lineTo(0, SIZE);
        path.close();
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }
}
