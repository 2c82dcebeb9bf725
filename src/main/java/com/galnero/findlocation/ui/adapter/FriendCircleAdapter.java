/*
 * Adapter for circle posts. setAdapterDatas() replaces the list reference, getAdapterDatas()
 * returns that same list, and setIsMyStatus() switches every row between like mode and delete
 * mode; each of these refreshes all rows. onBindViewHolder fills the text, loads the avatar and
 * one image per photo path, and wires the like control. On click, the control reads the post at
 * the holder's current position and reports a URL and the post id to the listener.
 */
package com.galnero.findlocation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnero.findlocation.R;
import com.galnero.findlocation.entiys.FriendCircleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle posts: author, avatar, time, text, photos, place and likes. In my-posts mode the like
 * control becomes a delete control that drops the post from the list before handing on the
 * delete URL.
 */
public class FriendCircleAdapter extends RecyclerView.Adapter<FriendCircleAdapter.ViewHolder> {

    private static final String LIKE_URL = "http://api.example/front/userFriend/dianzan";
    private static final String DELETE_URL = "http://api.example/front/user/delQuanzi";

    private Context context;
    /**
     * Starts empty so that rows can be counted before any data arrives; setAdapterDatas(null) is
     * still possible, and getItemCount() then returns 0.
     */
    private List<FriendCircleEntity.DataBean> datas = new ArrayList<>();
    private boolean isMyStatus;
    private OnItemClicer onItemClicer;

    public FriendCircleAdapter(Context context) {
        this.context = context;
    }

    public void setIsMyStatus(boolean isMyStatus) {
        this.isMyStatus = isMyStatus;
        notifyDataSetChanged();
    }

    public void setAdapterDatas(List<FriendCircleEntity.DataBean> datas) {
        // Keeps the caller's list, so removals in delete mode also change the caller's list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FriendCircleEntity.DataBean> getAdapterDatas() {
        return datas;
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FriendCircleEntity.DataBean item = datas.get(position);

        // The avatar is circle-cropped, falls back to the default header on error, and is cached
        // on disk in all forms.
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.drawable.normal_header)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The reply holds only a path, which is appended to the fixed host.
        Glide.with(context).load("http://api.example" + item.getHeadUrl()).apply(options).into(holder.circle_header);

        holder.circle_name.setText(item.getName());
        holder.circle_time.setText(item.getCreateTime());
        holder.circle_content.setText(item.getContent());
        holder.circle_weizhi.setText(item.getWeizhi());

        // One ImageView per comma-separated photo path.
        holder.circle_photos.removeAllViews();
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            // 90dp in pixels: at density 2.0, size is 180 px and the right margin is 180 / 15 = 12
            // px.
            int size = (int) (90 * context.getResources().getDisplayMetrics().density);
            for (String path : item.getPhotoUrl().split(",")) {
                // For example, "a.jpg, ,b.jpg" splits into "a.jpg", " " and "b.jpg". The blank
                // part is skipped and the others are trimmed, which gives two images.
                if (TextUtils.isEmpty(path.trim())) {
                    continue;
                }
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 15;
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.circle_photos.addView(imageView);
                Glide.with(context).load("http://api.example" + path.trim()).into(imageView);
            }
        }
        // Rows are recycled, so old photos are removed and visibility is set on every bind. The
        // strip is hidden when no path remains, including when every part was blank.
        holder.circle_photos.setVisibility(holder.circle_photos.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        if (isMyStatus) {
            holder.circle_like.setText(R.string.dlg_delete);
            holder.circle_like.setTextColor(context.getResources().getColor(R.color.color_999));
        } else {
            // The post counts as liked only when isLike is exactly 1; any other value shows the
            // plain colour.
            boolean liked = item.getIsLike() == 1;
            holder.circle_like.setText(context.getString(R.string.dlg_like) + " " + item.getLikeCount());
            holder.circle_like.setTextColor(context.getResources().getColor(liked ? R.color.theme_color : R.color.color_999));
        }

        // A new listener is set on each bind, replacing the one left from the row's previous post.
        holder.circle_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, because earlier removals
                // shift rows without rebinding them. NO_POSITION means the row is no longer in the
                // data, so the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                String id = datas.get(pos).getId();
                if (isMyStatus) {
                    // The id is read before removal. notifyItemRemoved() animates only this row,
                    // and the callback runs after the row is already gone.
                    datas.remove(pos);
                    notifyItemRemoved(pos);
                    if (onItemClicer != null) {
                        onItemClicer.dianzan(DELETE_URL, id);
                    }
                } else if (onItemClicer != null) {
                    onItemClicer.dianzan(LIKE_URL, id);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView circle_header;
        public TextView circle_name;
        public TextView circle_time;
        public TextView circle_content;
        public LinearLayout circle_photos;
        public TextView circle_weizhi;
        public TextView circle_like;

        public ViewHolder(View itemView) {
            super(itemView);
            circle_header = (ImageView) itemView.findViewById(R.id.circle_header);
            circle_name = (TextView) itemView.findViewById(R.id.circle_name);
            circle_time = (TextView) itemView.findViewById(R.id.circle_time);
            circle_content = (TextView) itemView.findViewById(R.id.circle_content);
            circle_photos = (LinearLayout) itemView.findViewById(R.id.circle_photos);
            circle_weizhi = (TextView) itemView.findViewById(R.id.circle_weizhi);
            circle_like = (TextView) itemView.findViewById(R.id.circle_like);
        }
    }

    /**
     * Hands back the endpoint to call and the post id: the like URL, or in my-posts mode the
     * delete URL.
     */
    public interface OnItemClicer {
        void dianzan(String url, String id);
    }
}
