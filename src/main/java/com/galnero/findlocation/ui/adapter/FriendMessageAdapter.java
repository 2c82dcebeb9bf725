/*
 * Binds friend-request messages into list rows, showing the other party of each request. When the
 * stored "mobile" matches the sender phone, the row shows the recipient; otherwise it shows the
 * sender. In both cases the status button and the refuse view are registered as child click
 * targets, so the hosting screen handles them through the adapter's item-child click listener.
 * Avatars load through Glide from the server base prefix plus the relative photo path.
 */
package com.galnero.findlocation.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.FriendMessageBean;
import com.galnero.findlocation.utils.SpfUtils;

import java.util.List;

public class FriendMessageAdapter extends BaseQuickAdapter<FriendMessageBean.DataBean, BaseViewHolder> {
    public FriendMessageAdapter(List<FriendMessageBean.DataBean> data) {
        super(R.layout.friend_msg_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendMessageBean.DataBean item) {
        // The logged-in user's phone is read from shared preferences on every bind and decides
        // which side of the request this row represents.
        String mobile = SpfUtils.getString("mobile");
        // A match means the current user sent this request, so the row shows the recipient's
        // details and a reminder action; every other row is treated as a received request.
        if (mobile.equals(item.getSendPhone())) {
            helper.setText(R.id.tv_nick, item.getAcceptName())
                    .setText(R.id.tv_phone, item.getAcceptPhone())
                    .setText(R.id.tv_time, item.getCreateTime())
                    .addOnClickListener(R.id.right_refuse)
                    .addOnClickListener(R.id.tv_status);
            // A failed load falls back to the default header drawable, and DiskCacheStrategy.ALL
            // caches both the downloaded and the cropped image, so scrolling back does not refetch
            // it.
            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .circleCrop()
                    .error(R.drawable.normal_header)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load("http://findlocation.example" + item.getAcceptPhotoUrl()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_header));
            // On a sent request only "1" counts as accepted, and "1".equals copes with a null
            // status. Any other value, "2" included, keeps the coloured "提醒他" reminder button.
            if ("1".equals(item.getStatus())) {
                helper.setText(R.id.tv_status, "已同意")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_999))
                        .setBackgroundRes(R.id.tv_status, R.drawable.friend_msg_white_bg);
            } else {
                helper.setText(R.id.tv_status, "提醒他")
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.white))
                        .setBackgroundRes(R.id.tv_status, R.drawable.friend_msg_bg);
            }
        } else {
            // For a received request the sender is the other party, and the switch below also
            // tells an ignored request apart.
            helper.setText(R.id.tv_nick, item.getSendName())
                    .setText(R.id.tv_phone, item.getSendPhone())
                    .setText(R.id.tv_time, item.getCreateTime())
                    .addOnClickListener(R.id.right_refuse)
                    .addOnClickListener(R.id.tv_status);
            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .circleCrop()
                    .error(R.drawable.normal_header)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load("http://findlocation.example" + item.getSendPhotoUrl()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_header));
            // "1" and "2" are final states; anything else, null included (switched on as "null"),
            // keeps the "同意" button active.
            switch (String.valueOf(item.getStatus())) {
                case "1":
                    helper.setText(R.id.tv_status, "已同意")
                            .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_999))
                            .setBackgroundRes(R.id.tv_status, R.drawable.friend_msg_white_bg);
                    break;
                case "2":
                    helper.setText(R.id.tv_status, "已忽略")
                            .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_999))
                            .setBackgroundRes(R.id.tv_status, R.drawable.friend_msg_white_bg);
                    break;
                default:
                    helper.setText(R.id.tv_status, "同意")
                            .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.white))
                            .setBackgroundRes(R.id.tv_status, R.drawable.friend_msg_bg);
                    break;
            }
        }
    }
}
