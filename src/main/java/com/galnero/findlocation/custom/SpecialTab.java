/*
 * Inflates a bottom tab that holds an icon over a title, and keeps the tab's two drawable ids, two
 * text colours and checked flag in fields. Each setter, initialize() and setChecked() stores its
 * value and then calls refresh(). refresh() reads all the fields together and applies the icon and
 * text colour that match the current checked state. Because of this, the setters can be called in
 * any order, before or after checking.
 */
package com.galnero.findlocation.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnero.findlocation.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Bottom tab: an icon over a title. Checking the tab swaps to the selected icon and text colour.
 */
public class SpecialTab extends BaseTabItem {

    private ImageView tab_icon;
    private TextView tab_title;
    /**
     * Drawable resource ids; 0 means none has been set yet, and refresh() then leaves the icon as
     * it is.
     */
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    /**
     * ARGB colours used until the setters change them: opaque grey when unchecked and opaque black
     * when checked.
     */
    private int mDefaultTextColor = 0xff999999;
    private int mCheckedTextColor = 0xff000000;
    private boolean mChecked;

    public SpecialTab(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tab_special, this, true);
        tab_icon = (ImageView) findViewById(R.id.tab_icon);
        tab_title = (TextView) findViewById(R.id.tab_title);
    }

    public void initialize(int normalRes, int selectedRes, String title) {
        mDefaultDrawable = normalRes;
        mCheckedDrawable = selectedRes;
        tab_title.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    private void refresh() {
        int drawable = mChecked ? mCheckedDrawable : mDefaultDrawable;
        if (drawable != 0) {
            tab_icon.setImageResource(drawable);
        }
        tab_title.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }
}
