/*
 * Loads the user's friend messages from the server into a pull-to-refresh list and lets the user
 * answer requests they received. loadData posts the token and fixed paging values, then replaces
 * the adapter data with the parsed reply. A child click goes through onChildClick, which may post
 * a check and reload the list on success. Only loadData's Finish callback turns the refresh
 * spinner off.
 */
package com.galnero.findlocation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.FriendMessageBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.adapter.FriendMessageAdapter;
import com.galnero.findlocation.ui.dialog.AgreeFrendDialog;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Friend requests sent and received (the "好友消息" tab of MsgActivity); received ones can be
 * agreed to or refused, as in NewsCenterActivity.
 */
public class FriendMsgFragment extends Fragment {
    private SwipeRefreshLayout mSwipeRefresh;
    private FriendMessageAdapter mAdapter;

    public FriendMsgFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friend_msg, container, false);
        mSwipeRefresh = root.findViewById(R.id.mSwipeRefresh);
        RecyclerView recycler = root.findViewById(R.id.mRecycler);
        // Starts with no data; the first loadData fills it.
        mAdapter = new FriendMessageAdapter(null);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this::loadData);
        // The click position is turned into that row's bean before it is handled.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(view, mAdapter.getData().get(position)));
        loadData();
        return root;
    }

    private void onChildClick(View view, FriendMessageBean.DataBean item) {
        // Only requests the user received can be answered.
        if (SpfUtils.getString("mobile").equals(item.getSendPhone())) {
            return;
        }
        final String id = item.getId();
        String applyStatus = item.getApply_status();
        // Refuse acts only on items whose apply_status is "1", and it sends status "2".
        if (view.getId() == R.id.right_refuse && "1".equals(applyStatus)) {
            check(id, "2");
        } else if (view.getId() == R.id.tv_status && !"1".equals(applyStatus) && !"2".equals(applyStatus)) {
            AgreeFrendDialog dialog = new AgreeFrendDialog(getActivity());
            dialog.show();
            // The listener is set after show(), but it is used only on a later button press.
            dialog.setOnItemClickLicener(new AgreeFrendDialog.OnItemClickLicener() {
                @Override
                public void isSure() {
                    check(id, "1");
                }

                @Override
                public void isCancle() {
                }
            });
        }
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SpfUtils.getString("token"));
        // Only the first page, with at most 50 items, is requested; later pages are never loaded.
        params.put("type", "1");
        params.put("page", "1");
        params.put("pageSize", "50");
        ApiService.POST_SERVICE(getActivity(), "http://api.example/front/xiaoxi/list", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String msg) {
                // The whole reply is parsed with Gson, and its data list replaces the current one.
                mAdapter.setNewData(new Gson().fromJson(jsonObject.toString(), FriendMessageBean.class).getData());
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {
                // Clears the swipe spinner.
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    private void check(String id, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SpfUtils.getString("token"));
        params.put("id", id);
        params.put("status", status);
        ApiService.POST_SERVICE(getActivity(), "http://api.example/front/xiaoxi/check", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String msg) {
                // A reload shows the new status instead of patching the row locally.
                loadData();
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {
            }
        });
    }
}
