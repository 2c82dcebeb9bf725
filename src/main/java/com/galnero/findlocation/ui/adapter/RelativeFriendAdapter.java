/*
 * Shows the user's friends with name, time, last location and a circular avatar. Glide loads the
 * avatar from the server base prefix plus the friend's photo path.
 */
package com.galnero.findlocation.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.FriendBean;

import java.util.List;

public class RelativeFriendAdapter extends BaseQuickAdapter<FriendBean.DataBean, BaseViewHolder> {
    public RelativeFriendAdapter(List<FriendBean.DataBean> data) {
        super(R.layout.friend_list_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FriendBean.DataBean item) {
        helper.setText(R.id.tv_nick, item.getName())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_location, TextUtils.isEmpty(item.getWeizhi()) ? "未获取到位置" : item.getWeizhi());
        // A failed load shows the default header, and dontAnimate makes the avatar appear without
        // a fade.
        RequestOptions options = RequestOptions.errorOf(R.drawable.normal_header).circleCrop().dontAnimate();
        Glide.with(mContext).load("http://findlocation.example" + item.getPhotoUrl()).apply(options).into((ImageView) helper.getView(R.id.iv_header));

    }
}
