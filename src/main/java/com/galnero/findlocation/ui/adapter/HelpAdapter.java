/*
 * Shows a two-level help list: question rows (type 0, Level1Item) with an arrow for their expanded
 * state, and answer rows (type 1, Level2Item) whose text is rendered from HTML. Tapping a question
 * expands or collapses its answers through the library's expand and collapse, which insert or
 * remove child rows in the data list.
 */
package com.galnero.findlocation.ui.adapter;

import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.Level1Item;
import com.galnero.findlocation.bean.Level2Item;

import java.util.List;

public class HelpAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public HelpAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each entity's item type picks its layout here, and convert casts by view type. Type-0
        // entities must therefore be Level1Item and type-1 entities Level2Item, or the cast fails.
        addItemType(TYPE_LEVEL_0, R.layout.item_help);
        addItemType(TYPE_LEVEL_1, R.layout.help_text);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level1Item lv0 = (Level1Item) item;
                int position = helper.getAdapterPosition();
                helper.setText(R.id.problem, lv0.getProblem())
                        .setImageResource(R.id.iv_arrow, lv0.isExpanded() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind, because
                        // expanding or collapsing an earlier question inserts or removes rows and
                        // shifts this one.
                        int pos = helper.getAdapterPosition();


                        if (lv0.isExpanded()) {
                            collapse(pos, false);

                        } else {
                            expand(pos, false);

                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Level2Item lv2 = (Level2Item) item;
                // Html.fromHtml parses the answer markup into styled text, so tags in the answer
                // string appear as formatting rather than literal text.
                helper.setText(R.id.answer, Html.fromHtml(lv2.getAnswer()));
                break;
        }
    }

    /**
     * Walks every row, collapsing all except position. That row is collapsed when animate is true
     * and expanded otherwise, and the holder's current adapter position is returned.
     */
    private int close(BaseViewHolder helper, int position, boolean animate) {
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (i != position) {
                    collapse(i, false);
                } else {
                    if (animate) {
                        collapse(i, false);
                    } else {
                        expand(i, false);
                    }

                }
            }
        }

        return helper.getAdapterPosition();
    }

    /**
     * expand an expandable item
     *
     * @param position expandable item position in data collection
     * @param animate  expand items with animation.
     *                 true for expand with animation,
     *                 false for expand without animation.
     * @param shouldNotify : Whether a view update is required.
     * @return the number of items that have been added.
     */
    @Override
    public int expand(int position, boolean animate, boolean shouldNotify) {
        // Passes straight through to the library, so expanding keeps the library's own row
        // insertion and notification.
        return super.expand(position, animate, shouldNotify);
    }
}
