/*
 * Adapter for an indexed contact list: it creates and binds letter headers and contact rows, and
 * implements Filterable so that a search narrows the rows. The constructor keeps the caller's list
 * itself, not a copy. The first getFilter() call takes a snapshot of it into mAllDatas. Each
 * filter run searches that snapshot and rewrites the caller's list in place before passing it to
 * setDatas(). Contacts added to the caller's list after that first call are therefore never
 * searched.
 */
package com.galnero.findlocation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Phone contacts grouped by index letter. A contact who is already a friend can be located, the
 * others can be added. The filter narrows the list it was given in place, by name or pinyin.
 */
public class ContactsAdapter extends IndexableAdapter<ContactBean> implements Filterable {

    private Context context;
    /**
     * The caller's list; publishResults() clears and refills it, so the caller also sees only the
     * filtered rows.
     */
    private List<ContactBean> mDatas;
    /**
     * Null until getFilter() first runs, and never refreshed after that.
     */
    private List<ContactBean> mAllDatas;
    /**
     * Header pictures picked by name hash; when this is null or empty, each row's header image is
     * left as it was.
     */
    private ArrayList<Integer> headerDrawableIds;

    public ContactsAdapter(Context context, List<ContactBean> datas, ArrayList<Integer> headerDrawableIds) {
        this.context = context;
        this.mDatas = datas;
        this.headerDrawableIds = headerDrawableIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleViewHolder) holder).contact_title.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ContactBean entity) {
        ContentViewHolder vh = (ContentViewHolder) holder;
        String name = entity.getName();
        // The same name always gets the same header picture.
        if (headerDrawableIds != null && !headerDrawableIds.isEmpty()) {
            // Masking with 0x7fffffff clears the sign bit, so a negative hash still gives a valid
            // index. For example, hash -7 becomes 2147483641, and with 3 pictures 2147483641 % 3 =
            // 1. A null name uses hash 0, which gives index 0.
            int index = ((name == null ? 0 : name.hashCode()) & 0x7fffffff) % headerDrawableIds.size();
            vh.contact_header.setImageResource(headerDrawableIds.get(index));
        }
        vh.contact_name.setText(name);
        vh.contact_number.setText(entity.getNumber());
        vh.contact_state.setText(entity.isFriend() ? R.string.dlg_contact_locate : R.string.dlg_contact_add);
    }

    /**
     * Matches the query (the caller lower-cases it) against the name or the pinyin of every
     * contact first given, and writes the matches into the shared list.
     */
    @Override
    public Filter getFilter() {
        // The full list, taken before the first narrowing; when the query is cleared the activity
        // puts the whole list back into the shared one itself.
        if (mAllDatas == null) {
            mAllDatas = new ArrayList<>(mDatas);
        }
        return new Filter() {
            // Runs on a background thread under Filter's contract, so it only reads mAllDatas and
            // builds a new list. Both sides are lower-cased, so matching ignores case, and a null
            // constraint acts as an empty query.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                List<ContactBean> result = new ArrayList<>();
                for (ContactBean contact : mAllDatas) {
                    String name = contact.getName() == null ? "" : contact.getName().toLowerCase();
                    String pinyin = contact.getPinyin() == null ? "" : contact.getPinyin().toLowerCase();
                    // For example, query "zh" matches a name containing "zh" anywhere or a pinyin
                    // starting with "zh". An empty query matches every contact, since contains("")
                    // and startsWith("") are both true.
                    if (name.contains(query) || pinyin.startsWith(query)) {
                        result.add(contact);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                filterResults.count = result.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                List<ContactBean> result = (List<ContactBean>) results.values;
                // Clearing and refilling keeps the same list object the constructor received,
                // instead of swapping in the result list.
                mDatas.clear();
                mDatas.addAll(result);
                setDatas(mDatas);
            }
        };
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView contact_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            contact_title = (TextView) itemView.findViewById(R.id.contact_title);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView contact_header;
        public TextView contact_name;
        public TextView contact_number;
        public TextView contact_state;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contact_header = (ImageView) itemView.findViewById(R.id.contact_header);
            contact_name = (TextView) itemView.findViewById(R.id.contact_name);
            contact_number = (TextView) itemView.findViewById(R.id.contact_number);
            contact_state = (TextView) itemView.findViewById(R.id.contact_state);
        }
    }
}
