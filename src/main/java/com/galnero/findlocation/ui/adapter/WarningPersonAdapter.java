/*
 * Lists emergency contacts, numbered from 1 in display order. Each row's delete icon reports the
 * contact id to a listener set through setOnitemClicer. The adapter never removes rows itself: the
 * listener's owner must supply a new list through setAdapterDatas, whose full refresh also rebinds
 * every row. getAdapterDatas returns that same list object.
 */
package com.galnero.findlocation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.entiys.JjLxrEntity;

import java.util.ArrayList;
import java.util.List;

public class WarningPersonAdapter extends RecyclerView.Adapter<WarningPersonAdapter.ViewHolder> {

    private Context context;
    private List<JjLxrEntity.JjLxrData> datas = new ArrayList<>();

    public WarningPersonAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterDatas(List<JjLxrEntity.JjLxrData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    public List<JjLxrEntity.JjLxrData> getAdapterDatas() {

        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_waringperson_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Titles count from 1, so the row at position 0 reads 紧急联系人1.
        holder.cotactn_title.setText("紧急联系人" + (position + 1));
        holder.cotactn_phone.setText(datas.get(position).getPho());

        // The click handler keeps the bind-time position. It stays correct only because list
        // changes go through notifyDataSetChanged, which rebinds every row.
        holder.cotactn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, tapping delete does nothing.
                if (onitemClicer != null) {
                    onitemClicer.delete(datas.get(position).getId());
                }
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cotactn_title;
        public TextView cotactn_phone;
        public ImageView cotactn_delete;


        public ViewHolder(View itemView) {
            super(itemView);
            cotactn_title = (TextView) itemView.findViewById(R.id.cotactn_title);
            cotactn_phone = (TextView) itemView.findViewById(R.id.cotactn_phone);
            cotactn_delete = (ImageView) itemView.findViewById(R.id.cotactn_delete);

        }
    }

    /**
     * Callback that receives the id of the contact whose delete icon was tapped.
     */
    public interface OnitemClicer {
        void delete(String id);
    }

    public OnitemClicer onitemClicer;

    public void setOnitemClicer(OnitemClicer onitemClicer) {
        this.onitemClicer = onitemClicer;
    }
}
