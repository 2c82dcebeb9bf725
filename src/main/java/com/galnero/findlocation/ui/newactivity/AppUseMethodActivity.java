/*
 * Shows the app's tutorial screen. The layout supplies the content, and this class only sets the
 * title and makes the back button finish the activity.
 */
package com.galnero.findlocation.ui.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;

public class AppUseMethodActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView mTitle;

    @Override
    protected int getContentResId() {
        return R.layout.activity_appusemethod;
    }

    @Override
    protected void onUIReady() {

        iv_back = (ImageView)findViewById(R.id.iv_back);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mTitle.setText("使用教程");
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only iv_back has this listener, so it is the only id handled.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
