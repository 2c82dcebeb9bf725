/*
 * Answer row of the help list; getItemType returns TYPE_LEVEL_1 so HelpAdapter can tell it from a
 * question row, which returns TYPE_LEVEL_0.
 */
package com.galnero.findlocation.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galnero.findlocation.ui.adapter.HelpAdapter;

// A help answer row (HTML text) under its Level1Item.
public class Level2Item implements MultiItemEntity {

    private String answer;

    public Level2Item(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public int getItemType() {
        return HelpAdapter.TYPE_LEVEL_1;
    }
}
