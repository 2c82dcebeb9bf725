// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), written from this app's calls.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * A RecyclerView that groups an IndexableAdapter's items under index titles: the first letter
 * (A-Z, otherwise "#", listed last) of the pinyin of each item's getFieldIndexBy(). The pinyin is
 * handed back to the item with setFieldPinyinIndexBy. Compare mode 2 sorts the items of a group
 * by that pinyin; any other mode keeps the adapter's order inside a group.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int COMPARE_PINYIN = 2;

    private final RecyclerView recyclerView;
    private final RowAdapter rowAdapter = new RowAdapter();
    private final HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
    private IndexableAdapter<IndexableEntity> adapter;
    private int compareMode;
    private boolean stickyEnable = true;
    private int overlayColor;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Recorded only: title rows scroll with the list. */
    public void setStickyEnable(boolean enable) {
        stickyEnable = enable;
    }

    /** Recorded only: this stand-in has no side index bar to overlay. */
    public void setOverlayStyle_MaterialDesign(int color) {
        overlayColor = color;
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rowAdapter.rebuild();
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> indexableAdapter) {
        adapter = (IndexableAdapter<IndexableEntity>) indexableAdapter;
        adapter.setChangeObserver(new Runnable() {
            @Override
            public void run() {
                rowAdapter.rebuild();
            }
        });
        recyclerView.setAdapter(rowAdapter);
        rowAdapter.rebuild();
    }

    private String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String[] syllables = null;
            try {
                syllables = PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            if (syllables != null && syllables.length > 0) {
                sb.append(syllables[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    private static String indexTitle(String pinyin) {
        if (pinyin.length() > 0) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    /** One row of the list: a title (entity == null) or an item with its position in the data. */
    private static class Row {
        final String title;
        final String pinyin;
        final IndexableEntity entity;
        final int originalPosition;

        Row(String title, String pinyin, IndexableEntity entity, int originalPosition) {
            this.title = title;
            this.pinyin = pinyin;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Row> rows = new ArrayList<>();

        void rebuild() {
            rows.clear();
            List<IndexableEntity> datas = adapter == null ? null : adapter.getItems();
            if (datas != null) {
                // "#" sorts after the letters.
                TreeMap<String, List<Row>> groups = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return ("#".equals(a) ? "[" : a).compareTo("#".equals(b) ? "[" : b);
                    }
                });
                for (int i = 0; i < datas.size(); i++) {
                    IndexableEntity entity = datas.get(i);
                    String pinyin = toPinyin(entity.getFieldIndexBy());
                    entity.setFieldPinyinIndexBy(pinyin);
                    String title = indexTitle(pinyin);
                    List<Row> group = groups.get(title);
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(title, group);
                    }
                    group.add(new Row(title, pinyin, entity, i));
                }
                for (String title : groups.keySet()) {
                    List<Row> group = groups.get(title);
                    if (compareMode == COMPARE_PINYIN) {
                        Collections.sort(group, new Comparator<Row>() {
                            @Override
                            public int compare(Row a, Row b) {
                                return a.pinyin.toLowerCase(Locale.ROOT).compareTo(b.pinyin.toLowerCase(Locale.ROOT));
                            }
                        });
                    }
                    rows.add(new Row(title, null, null, -1));
                    rows.addAll(group);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener<IndexableEntity> listener =
                            adapter.getOnItemContentClickListener();
                    if (position == RecyclerView.NO_POSITION || listener == null) {
                        return;
                    }
                    Row row = rows.get(position);
                    listener.onItemClick(v, row.originalPosition, position, row.entity);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.entity == null) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else {
                adapter.onBindContentViewHolder(holder, row.entity);
            }
        }
    }
}
