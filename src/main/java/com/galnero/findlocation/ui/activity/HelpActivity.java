/*
 * Shows the help questions and answers as an expandable list. initViews sets up the list with an
 * adapter that has no data yet. initData fetches the help entries and turns each one into a
 * question item holding a single answer sub-item, then hands the whole list to the adapter. A
 * failed request leaves the list as it was, with no message.
 */
package com.galnero.findlocation.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.HelpBean;
import com.galnero.findlocation.bean.Level1Item;
import com.galnero.findlocation.bean.Level2Item;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.adapter.HelpAdapter;
import com.galnero.findlocation.utils.SpacesItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    private HelpAdapter mHelpAdapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onUIReady() {
        mTitle.setText("新手指引");
    }

    @Override
    public void initViews() {
        // Starts empty; the items arrive with the reply.
        mHelpAdapter = new HelpAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mHelpAdapter);
        // SpacesItemDecoration adds a spacing of 5 between rows.
        mRecycler.addItemDecoration(new SpacesItemDecoration(5));
    }

    @Override
    public void initData() {
        // A GET with an empty parameter map, so no token is sent.
        ApiService.GET_SERVICE(this, "http://api.example/api/other/help", new HashMap<>(), new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsObj, String message) {
                HelpBean helpBean = new Gson().fromJson(jsObj.toString(), HelpBean.class);
                List<HelpBean.DataBean> data = helpBean.getData();
                List expandableList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    // Each entry gives one question with exactly one answer under it, so two
                    // entries make two collapsible questions.
                    Level1Item item = new Level1Item(data.get(i).getQuestions());
                    item.addSubItem(new Level2Item(data.get(i).getAnswers()));
                    expandableList.add(item);
                }
                // Replaces the adapter's data with the built list.
                mHelpAdapter.setNewData(expandableList);
            }

            @Override
            public void Finish() {

            }

            // Failures show no message and leave the list unchanged.
            @Override
            public void requestFailure(int code, String msg) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
