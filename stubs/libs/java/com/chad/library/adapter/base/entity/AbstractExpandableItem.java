// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written from this app's calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that owns sub-items; BaseMultiItemQuickAdapter shows them below it while it is expanded.
 */
public abstract class AbstractExpandableItem<T> {
    private boolean mExpanded = false;
    private final List<T> mSubItems = new ArrayList<>();

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }
}
