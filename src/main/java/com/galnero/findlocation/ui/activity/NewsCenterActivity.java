/*
 * Lists friend messages for the signed-in user and lets them refuse or accept friend requests.
 * onUIReady finds the views by id, attaches an empty FriendMessageAdapter, registers the listeners
 * and loads the first page; pull-to-refresh reloads that same page. Refusing posts status "2" at
 * once, while accepting first asks for confirmation through AgreeFrendDialog and then posts status
 * "1". Either success reloads the list through initData, so the rows show the server's new
 * apply_status.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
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

public class NewsCenterActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView mTitle;
    private FriendMessageAdapter mFriendMessageAdapter;
    private String userID;


    SwipeRefreshLayout mSwipeRefresh;
    RecyclerView mRecyclerView;


    @Override
    protected int getContentResId() {
        return R.layout.activity_newcenter;
    }

    @Override
    protected void onUIReady() {
        mTitle = findViewById(R.id.mTitle);
        mTitle.setText("好友消息");

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        mSwipeRefresh = findViewById(R.id.mSwipeRefresh);
        mRecyclerView = findViewById(R.id.mRecyclerView);

        // The adapter starts with no rows; initData fills it when the response arrives.
        mFriendMessageAdapter = new FriendMessageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mFriendMessageAdapter);

        userID = SpfUtils.getString("user_id");
        // setListener registers on mFriendMessageAdapter, so it must come after the adapter is
        // created above.
        setListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

        String token = getToken();
        Map<String, String> params = new HashMap<>();
        // Requests message type "1", page 1, with up to 50 entries. Only this first page is ever
        // requested, and each response replaces the adapter's whole list through setNewData.
        params.put("token", token);
        params.put("type", "1");
        params.put("page", "1");
        params.put("pageSize", "50");
        ApiService.POST_SERVICE(this, "http://api.example/front/xiaoxi/list", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String message) {
                Gson gson = new Gson();
                // The whole response object is parsed as a FriendMessageBean, and its data list
                // becomes the adapter's content.
                FriendMessageBean friendMessageBean = gson.fromJson(jsonObject.toString(), FriendMessageBean.class);
                mFriendMessageAdapter.setNewData(friendMessageBean.getData());
            }

            @Override
            public void requestFailure(int code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void Finish() {
                // Finish runs after both success and failure. The check means the spinner is only
                // touched when a pull actually started it.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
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

        mFriendMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes into the adapter's current data, that is, the list from the
                // most recent load.
                final FriendMessageBean.DataBean dataBean = mFriendMessageAdapter.getData().get(position);
                String apply_status = dataBean.getApply_status();
                // id is final so the dialog callback below can capture it.
                final String id = dataBean.getId();
                switch (view.getId()) {
                    case R.id.right_refuse:
                        // Neither button acts on a message whose sender phone equals the stored
                        // "mobile" value.
                        if (!SpfUtils.getString("mobile").equals(dataBean.getSendPhone())) {

                            // "1" and "2" are the statuses agreeFriend posts for accept and
                            // refuse. Only other values trigger a call: for example "0" passes,
                            // while "2" is skipped.
                            if (!"1".equals(apply_status) && !"2".equals(apply_status))
                                agreeFriend("http://api.example/front/xiaoxi/check", id, "2");
                        }
                        break;

                    case R.id.tv_status:
                        if (!SpfUtils.getString("mobile").equals(dataBean.getSendPhone())) {

                            if (!"1".equals(apply_status) && !"2".equals(apply_status)) {
                                AgreeFrendDialog agreeFrendDialog = new AgreeFrendDialog(NewsCenterActivity.this);
                                agreeFrendDialog.show();
                                agreeFrendDialog.setOnItemClickLicener(new AgreeFrendDialog.OnItemClickLicener() {
                                    @Override
                                    public void isSure() {
                                        // The accept request is sent only after the user confirms;
                                        // cancelling leaves the message unchanged.
                                        agreeFriend("http://api.example/front/xiaoxi/check", id, "1");
                                    }

                                    @Override
                                    public void isCancle() {

                                    }
                                });
                            }
                        }
                        break;
                }
            }
        });
    }

    public void agreeFriend(String url, String id, String status) {

        // The progress indicator shown here is dismissed in Finish, after either success or
        // failure.
        showHD();
        String token = getToken();

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("status", status);
        ApiService.POST_SERVICE(this, url, params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String message) {
                // Reloads the list so the handled row shows its new status.
                initData();
            }

            @Override
            public void requestFailure(int code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });
    }
}
