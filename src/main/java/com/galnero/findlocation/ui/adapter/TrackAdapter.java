/*
 * Lists track stops with address, dwell duration, and start and end times, hiding the connector on
 * the last stop.
 */
package com.galnero.findlocation.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.TrackBean;

import java.util.List;

public class TrackAdapter extends BaseQuickAdapter<TrackBean.PointsBean, BaseViewHolder> {
    public TrackAdapter(List<TrackBean.PointsBean> data) {
        super(R.layout.track_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackBean.PointsBean item) {
        helper.setText(R.id.tv_address, item.getAddr())
                .setText(R.id.tv_remain, item.getDuration())
                .setText(R.id.tv_endTime, item.getEnd_time())
                .setText(R.id.tv_startTime, item.getStart_time());
        LinearLayout layout = helper.getView(R.id.layout_point);
        // On the final row the connector becomes INVISIBLE rather than GONE, so it keeps its
        // layout space; with 4 points only position 3 hides it. The else branch is needed because
        // a recycled holder may previously have been the last row.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }
}
