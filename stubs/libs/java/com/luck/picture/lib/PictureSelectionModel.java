// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Records the chained options and, on forResult, lets the user pick one image from the device's
 * Pictures folder in a plain list. The crop and compression options are recorded only: this
 * stand-in hands back the original file.
 */
public class PictureSelectionModel {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");

    private final PictureSelector selector;
    private final int mimeType;
    private ImageEngine imageEngine;
    private int selectionMode;
    private boolean previewImage;
    private boolean zoomAnim;
    private boolean compress;
    private boolean synOrAsy;
    private int circleDimmedColor;
    private int aspectRatioX;
    private int aspectRatioY;
    private int minimumCompressSize;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private boolean circleDimmedLayer;
    private boolean enableCrop;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        previewImage = enable;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoom) {
        zoomAnim = zoom;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        compress = enable;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        synOrAsy = sync;
        return this;
    }

    public PictureSelectionModel setCircleDimmedColor(int color) {
        circleDimmedColor = color;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        showCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        showCropGrid = show;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    /**
     * Neither mimeType, selectionMode nor previewImage changes anything here: a single-choice list
     * dialog always hands back exactly one image. PictureSelector instead opens its own album
     * screen, where several items can be selected and previewed.
     */
    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final Activity activity = selector.getActivity();
        final List<File> images = listImages();
        final boolean[] picked = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!picked[0]) {
                            listener.onCancel();
                        }
                    }
                });
        if (images.isEmpty()) {
            builder.setMessage("没有图片");
        } else {
            builder.setAdapter(new ImageListAdapter(activity, images), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    picked[0] = true;
                    dialog.dismiss();
                    List<LocalMedia> result = new ArrayList<>();
                    result.add(new LocalMedia(images.get(which).getAbsolutePath()));
                    listener.onResult(result);
                }
            });
        }
        builder.show();
    }

    private static List<File> listImages() {
        List<File> images = new ArrayList<>();
        // Only files lying directly in the public Pictures folder are found, with no subfolders
        // and no other storage. PictureSelector instead lists the images that the device's media
        // store knows of.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        if (files == null) {
            return images;
        }
        for (File file : files) {
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (file.isFile() && name.contains(".") && IMAGE_EXTENSIONS.contains(ext)) {
                images.add(file);
            }
        }
        Collections.sort(images);
        return images;
    }

    /** One row per image: a thumbnail loaded through the ImageEngine and the file name. */
    private class ImageListAdapter extends BaseAdapter {

        private final Activity activity;
        private final List<File> images;

        ImageListAdapter(Activity activity, List<File> images) {
            this.activity = activity;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public File getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                float density = activity.getResources().getDisplayMetrics().density;
                int size = (int) (56 * density);
                int pad = (int) (8 * density);
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad * 2, pad, pad * 2, pad);
                ImageView thumb = new ImageView(activity);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(activity);
                name.setPadding(pad * 2, 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            File file = images.get(position);
            ImageView thumb = (ImageView) row.getChildAt(0);
            if (imageEngine != null) {
                imageEngine.loadImage(activity, file.getAbsolutePath(), thumb);
            }
            ((TextView) row.getChildAt(1)).setText(file.getName());
            return row;
        }
    }
}
