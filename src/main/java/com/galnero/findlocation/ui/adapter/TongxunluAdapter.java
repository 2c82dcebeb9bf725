/*
 * Shows phone contacts grouped by pinyin initial, with a letter header on the first row of each
 * group and an action text that depends on whether the contact is already a friend.
 * setAdapterDatas stores the caller's list by reference, and both binding and filtering read and
 * change that one list. getPositionForSection finds where each group starts. getFilter narrows the
 * list in place by pinyin prefix or name substring.
 */
package com.galnero.findlocation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TongxunluAdapter extends RecyclerView.Adapter<TongxunluAdapter.ViewHolder> {

    private Context context;
    private List<ContactBean> datas = new ArrayList<>();

    public TongxunluAdapter(Context context) {
        this.context = context;
    }

    /**
     * No copy is made, so the filter's clear and addAll later alter the very list the caller
     * passed in.
     */
    public void setAdapterDatas(List<ContactBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding is never asked for a position in it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.superTv.setLeftTopString(datas.get(position).getName());
        holder.superTv.setLeftTopTextIsBold(true);
        holder.superTv.setLeftString(datas.get(position).getNumber());
        boolean isFriend = datas.get(position).isFriend();
        // Friends get "立即定位"; everyone else gets "添加定位".
        holder.superTv.setRightString(isFriend ? "立即定位" : "添加定位");

        RequestOptions options = RequestOptions.circleCropTransform()
                .circleCrop()
                .error(R.drawable.normal_header)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        int num = new Random().nextInt(26);

        // Show the section letter only on the first contact of each pinyin group
        if (position == getPositionForSection(datas.get(position).getPinyinFirst())) {
            holder.super_contact.setVisibility(View.VISIBLE);
            holder.super_contact.setText(datas.get(position).getPinyinFirst().toUpperCase());
        } else {
            holder.super_contact.setVisibility(View.GONE);
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        SuperTextView superTv;
        public TextView super_contact;

        public ViewHolder(View itemView) {
            super(itemView);
            superTv = (SuperTextView) itemView.findViewById(R.id.super_contact);
            super_contact = (TextView) itemView.findViewById(R.id.super_contact);
        }
    }

    /**
     * A linear scan returns the first index whose pinyin initial equals sectionIndex ignoring
     * case, or -1 if none. For initials a, a, b, "b" gives 2, so rows 0 and 2 get headers.
     * sectionIndex must be non-null. Contacts must be sorted by initial so that each group is
     * contiguous; a stray "a" after the "b" row would get no header.
     */
    public int getPositionForSection(String sectionIndex) {
        for (int i = 0; i < datas.size(); i++) {
            if (sectionIndex.equalsIgnoreCase(datas.get(i).getPinyinFirst())) {
                return i;
            }
        }

        return -1;
    }


    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                ArrayList<ContactBean> nlist = new ArrayList<ContactBean>();
                for(ContactBean contact : datas){
                    // match by pinyin prefix or name substring
                    if(contact.getPinyin().startsWith(charSequence.toString())||contact.getName().contains(charSequence)){
                        nlist.add(contact);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.count =nlist.size();
                filterResults.values = nlist;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                ArrayList<ContactBean> nlist = (ArrayList<ContactBean>) filterResults.values;
                // nlist is a separate list, so clearing datas first does not empty the results.
                // Because datas itself is replaced, a later query searches only what the previous
                // one kept, and restoring the full list needs setAdapterDatas.
                datas.clear();
                datas.addAll(nlist);
                notifyDataSetChanged();
            }
        };
    }
}
