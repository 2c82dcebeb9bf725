/*
 * Binds system notices into rows, using the accept name as title, the remark as content and the
 * creation time. The status indicator is visible only when status equals 1 and hidden for every
 * other value.
 */
package com.galnero.findlocation.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.SystemBean;

import java.util.List;

public class SysMsgAdapter extends BaseQuickAdapter<SystemBean.DataBean, BaseViewHolder> {
    public SysMsgAdapter(List<SystemBean.DataBean> data) {
        super(R.layout.system_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getAcceptName())
                .setText(R.id.tv_content, item.getRemark())
                .setText(R.id.tv_time, item.getCreateTime())
                .setVisible(R.id.tv_status, item.getStatus() == 1);
    }
}
