/*
 * Binds payment records into rows with name, order number, recharge time and the amount suffixed
 * with 元.
 */
package com.galnero.findlocation.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.PayRecharge;

import java.util.List;

public class PayRecordAdapter extends BaseQuickAdapter<PayRecharge.DataBean, BaseViewHolder> {
    public PayRecordAdapter(List<PayRecharge.DataBean> data) {
        super(R.layout.pay_record_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PayRecharge.DataBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_order_number, item.getOrder_number())
                .setText(R.id.tv_recharge_time, item.getRecharge_time())
                .setText(R.id.tv_money, item.getAmount() + "元")
                .setVisible(R.id.tv_status, item.getStatus() != 3)
                .setVisible(R.id.iv_status, item.getStatus() == 3);
    }
}
