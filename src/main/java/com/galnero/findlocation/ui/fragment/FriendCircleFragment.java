/*
 * Inflates the circle screen's layout and sets its title text once the view exists.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseFragment;

public class FriendCircleFragment extends BaseFragment {

    TextView mTitle;

    @Override
    public void onFragmentCreated(View v) {
        // The lookup can run only in onFragmentCreated, because the view is not inflated until
        // then.
        mTitle = v.findViewById(R.id.mTitle);
        mTitle.setText("圈子");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_friendcircle;
    }
}
