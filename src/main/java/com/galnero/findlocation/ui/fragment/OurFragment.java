/*
 * Shows the user's friend list and lets only VIP users go on to add a friend. On creation it binds
 * the title and list, wires the refresh and item clicks, then loads data. initData sends two token
 * requests: one fills mInfoBean with the user's details, and one replaces the adapter's rows with
 * the friend list. onViewClicked reads mInfoBean to choose between the search screen and a VIP
 * dialog, whose onVipAdd callback opens the payment screen. A tap on the user's own row goes to
 * the host as id 1; a tap on any other row opens a details screen for that row's user_id.
 */
package com.galnero.findlocation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseFragment;
import com.galnero.findlocation.bean.FriendBean;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.activity.FriendDetailsActivity;
import com.galnero.findlocation.ui.activity.SearchAddActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.adapter.RelativeFriendAdapter;
import com.galnero.findlocation.ui.dialog.VipAddDialogFragment;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我们
 */
public class OurFragment extends BaseFragment implements VipAddDialogFragment.OnFragmentInteractionListener {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Resolved in onAttach; used only when the user taps their own row.
     */
    private OnFragmentInteractionListener mListener;
    private RelativeFriendAdapter mRelativeFriendAdapter;

    /**
     * Null until the details request succeeds; onViewClicked checks it before reading the VIP
     * flag.
     */
    private InfoBean mInfoBean;

    /**
     * Set in onFragmentCreated and cleared in onStop, so onResume reloads only after the fragment
     * has been stopped. Nothing sets it back to true, so after the first stop every later resume
     * reloads.
     */
    private boolean isForeground = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A nested fragment reports to its parent fragment, otherwise to the host activity; the
        // cast throws ClassCastException if that object does not implement
        // OnFragmentInteractionListener.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            mListener = (OnFragmentInteractionListener) parentFragment;
        } else {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onFragmentCreated(View view) {
        isForeground = true;
        // initView must run first, because setListener and the request callbacks use the adapter
        // it creates.
        initView();
        setListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isForeground) {
            initData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }



    private void initData() {
        // One progress dialog covers both requests; only the friend request's Finish dismisses it.
        showHD();
        // The same token map is sent with both requests.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        ApiService.POST_SERVICE_DATA(getActivity(), "http://www.service-host.example/api/user/details", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject object, String msg) {
                // Replaces any earlier details, so a pull-to-refresh also updates the VIP check in
                // onViewClicked.
                mInfoBean = new Gson().fromJson(object.toString(), InfoBean.class);
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {
            }
        });

        ApiService.POST_SERVICE(getActivity(), "http://www.service-host.example/api/user/myfriends", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject object, String msg) {
                FriendBean friendBean = new Gson().fromJson(object.toString(), FriendBean.class);
                // setNewData replaces the whole list rather than appending, so each load shows
                // only the latest reply.
                mRelativeFriendAdapter.setNewData(friendBean.getData());
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
                // Finish stops the swipe spinner and closes the progress dialog; the check skips
                // the spinner for loads that did not start from a swipe.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                dismissHD();
            }
        });

    }

    private void setListener() {

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        mRelativeFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list set by the last
                // setNewData.
                FriendBean.DataBean dataBean = mRelativeFriendAdapter.getData().get(position);
                // user_id is the key that CarCenterFragment writes after its own details request.
                String userid = SpfUtils.getString("user_id");
                if (dataBean.getUser_id().equals(userid)) {
                    // The user's own row is not opened as a friend; the host decides what id 1
                    // opens.
                    mListener.onFragmentInteraction(1);
                } else {
                    Intent intent = new Intent(getActivity(), FriendDetailsActivity.class);
                    intent.putExtra("user_id", dataBean.getUser_id());
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        mTitle.setText(getActivity().getResources().getString(R.string.our_title));
        mRelativeFriendAdapter = new RelativeFriendAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(mRelativeFriendAdapter);
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        if (mInfoBean == null) {
            return; // the details have not arrived: nothing tells yet whether the user is VIP
        }
        // Only vip == 1 counts as VIP; any other value shows the dialog.
        if (mInfoBean.getVip() == 1) {
            ActivityUtils.startActivity(SearchAddActivity.class);
        } else {
            // Shown with the child fragment manager, so the dialog sits under this fragment; its
            // confirm path comes back through onVipAdd.
            VipAddDialogFragment.newInstance(getActivity().getString(R.string.dialog_vip_title), getActivity().getString(R.string.dialog_vip_str), "去开通", "放弃")
                    .show(getChildFragmentManager(), "vip");
        }
    }

    @Override
    public void onVipAdd() {
        ActivityUtils.startActivity(VipPayActivity.class);
    }



    /**
     * The host, either a parent fragment or else the activity, must implement this, because
     * onAttach casts to it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int id);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_our;
    }

}
