/*
 * Screen with a fixed title whose back button finishes it; it sends no request and sets no result.
 */
package com.galnero.findlocation.ui.activity;

import android.widget.TextView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;

/**
 * Shown after a friend request has been sent.
 */
public class AddResultActivity extends BaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_add_result;
    }

    @Override
    protected void onUIReady() {
        ((TextView) findViewById(R.id.mTitle)).setText("添加好友");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
