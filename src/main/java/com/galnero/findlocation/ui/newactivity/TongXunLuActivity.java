/*
 * Activity whose layout id is 0 and whose onUIReady does nothing.
 */
package com.galnero.findlocation.ui.newactivity;

import com.galnero.findlocation.base.BaseActivity;

public class TongXunLuActivity extends BaseActivity {

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void onUIReady() {

    }
}
