/*
 * Backs a RecyclerView of photo slots with a list of PImageItem that callers read and pass back by
 * reference. Each bind shows either the image or the add slot, according to the item's type. The
 * image is loaded with Glide from a fixed host plus the item's path. Clicks are reported with the
 * holder's current position. toString turns the image items back into one comma-joined path
 * string.
 */
package com.galnero.findlocation.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.PImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos uploaded for a post. Items of type 0 are the "add" slot, items of type 1
 * show an uploaded image by its host-relative path.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    /**
     * Used only as the context for Glide's loads.
     */
    private Context context;
    private List<PImageItem> photoPaths = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PImageItem> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * Keeps the list by reference (the caller passes back getPhotoPaths()) and redraws.
     */
    public void setPhotoPaths(List<PImageItem> photoPaths) {
        this.photoPaths = photoPaths;
        // Every row is rebound, since changes are not tracked item by item.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, but onCreateViewHolder inflates the same layout
        // for every type and binding decides what is visible.
        return photoPaths.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PImageItem item = photoPaths.get(position);
        // Both views are set each time because a recycled holder may last have shown the other
        // type.
        if (item.getType() == 1) {
            holder.photo_add.setVisibility(View.GONE);
            holder.photo_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://api.example" + item.getFilePath()).into(holder.photo_img);
        } else {
            holder.photo_img.setVisibility(View.GONE);
            holder.photo_add.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the position stays right after
                    // items move; it is RecyclerView.NO_POSITION (-1) once the holder has been
                    // removed.
                    onItemClickListener.OnItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The uploaded paths joined with ",", or "" when nothing has been uploaded.
     */
    @Override
    public String toString() {
        // Order follows the list and add slots are skipped: [image "/a.jpg", add, image "/b.jpg"]
        // gives "/a.jpg,/b.jpg".
        List<String> paths = new ArrayList<>();
        for (PImageItem item : photoPaths) {
            if (item.getType() == 1) {
                paths.add(item.getFilePath());
            }
        }
        return TextUtils.join(",", paths);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo_img;
        public TextView photo_add;

        public ViewHolder(View itemView) {
            super(itemView);
            photo_img = (ImageView) itemView.findViewById(R.id.photo_img);
            photo_add = (TextView) itemView.findViewById(R.id.photo_add);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
