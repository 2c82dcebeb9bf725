/*
 * Binds VIP plan cards: the price, a struck-through original price, a per-day price, the plan name
 * and label, a badge controlled by status, and a highlighted background for the selected plan. The
 * whole card is a child click target. The selected flag on each bean, not the adapter, decides
 * which card is highlighted.
 */
package com.galnero.findlocation.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.MealBean;

import java.util.List;

public class MealAdapter extends BaseQuickAdapter<MealBean.DataBean, BaseViewHolder> {
    public MealAdapter(List<MealBean.DataBean> data) {
        super(R.layout.vip_meal_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MealBean.DataBean item) {
        helper.setText(R.id.tv_amount, item.getMoney()).setText(R.id.tv_original_amount, item.getYuanmoney()).addOnClickListener(R.id.layout_bg);
        String money = item.getMoney();
        TextView originalAmount = helper.getView(R.id.tv_original_amount);
        // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
        // strike-through.
        originalAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        item.getType();
        TextView vip_xsth_tv = helper.getView(R.id.vip_xsth_tv);
        // Status "1" shows the badge; any other string hides it.
        if (item.getStatus().equals("1")) {
            vip_xsth_tv.setVisibility(View.VISIBLE);
        } else {
            vip_xsth_tv.setVisibility(View.GONE);
        }
        TextView cishu_tv = helper.getView(R.id.cishu_tv);


        // The price string is parsed as a double, divided by the plan's day count and rounded to
        // two decimals: money "90" over 30 days gives 仅3.00元/天.
        cishu_tv.setText("仅" + String.format("%.2f", (Double.valueOf(money) / item.getTian())) + "元/天");

        int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.tv_type, item.getName());
        helper.setText(R.id.iv_label, item.getTypeName());
        int selected = item.getSelected();
        if (selected == 1) {
            helper.setBackgroundRes(R.id.layout_bg, R.drawable.vipitem_select_bg);
        } else {
            helper.setBackgroundRes(R.id.layout_bg, R.drawable.vipitem_nomal_bg);
        }


    }
}
