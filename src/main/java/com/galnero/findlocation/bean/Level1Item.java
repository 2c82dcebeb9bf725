package com.galnero.findlocation.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galnero.findlocation.ui.adapter.HelpAdapter;

// A help question row; its answer is the one Level2Item below it, shown when the row is expanded.
public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {

    private String problem;

    public Level1Item(String problem) {
        this.problem = problem;
    }

    public String getProblem() {
        return problem;
    }

    @Override
    public int getItemType() {
        return HelpAdapter.TYPE_LEVEL_0;
    }
}
