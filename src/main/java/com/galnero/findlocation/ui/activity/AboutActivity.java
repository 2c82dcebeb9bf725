/*
 * Screen that, once its layout is ready, sets its title, makes the back button finish it, and
 * shows the app version prefixed with "V".
 */
package com.galnero.findlocation.ui.activity;

import android.widget.TextView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.utils.SysUtils;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onUIReady() {
        ((TextView) findViewById(R.id.mTitle)).setText("关于我们");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText("V" + SysUtils.getVersionName(this));
    }
}
