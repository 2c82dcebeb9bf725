// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written from this app's calls.
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells a multi-type adapter which row layout it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
