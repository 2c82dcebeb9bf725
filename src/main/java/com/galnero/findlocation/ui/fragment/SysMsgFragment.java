/*
 * Lists system messages from a single page request of up to 50 items, with pull-to-refresh.
 * onFragmentCreated builds the adapter, loads once and then wires the listeners; a swipe runs the
 * same load, and the request's Finish callback stops the refresh spinner. Data is loaded only on
 * creation and on swipe.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseFragment;
import com.galnero.findlocation.bean.SystemBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.adapter.SysMsgAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SysMsgFragment extends BaseFragment {
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private SysMsgAdapter mSysMsgAdapter;

    @Override
    public void onFragmentCreated(View rootView) {
        // initView must come before initData and setListener, because both use mSysMsgAdapter.
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Item taps have an empty handler and do nothing.
        mSysMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    private void initView() {
        mSysMsgAdapter = new SysMsgAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(mSysMsgAdapter);

    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        String token = getToken();
        map.put("token", token);
        // Requests type 0, page 1 and 50 items on every load, so messages beyond the first 50 are
        // not shown and a refresh replaces the list rather than appending to it.
        map.put("type", "0");
        map.put("page", "1");
        map.put("pageSize", "50");

        ApiService.POST_SERVICE(getActivity(), "https://api.example/front/xiaoxi/list", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String msg) {
                SystemBean systemBean = new Gson().fromJson(jsonObject.toString(), SystemBean.class);
                mSysMsgAdapter.setNewData(systemBean.getData());
            }

            @Override
            public void requestFailure(int code, String msg) {
                // On failure only the message is shown; the list keeps its previous data.
                toast(msg);
            }

            @Override
            public void Finish() {
                // The spinner is stopped here rather than in the success or failure callback; the
                // isRefreshing check leaves it alone on the first load, when no swipe started it.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_sys_msg;
    }
}
