/*
 * Fills a navigation dialog list with one row per MapBean, setting only its name on the row's text
 * view, so each choice reads exactly as the bean's name.
 */
package com.galnero.findlocation.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.MapBean;

import java.util.List;

public class MapAdapter extends BaseQuickAdapter<MapBean, BaseViewHolder> {
    public MapAdapter(List<MapBean> data) {
        super(R.layout.fragment_navigation_dialog_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MapBean item) {
        helper.setText(R.id.text, item.getName());
    }
}
