/*
 * Lists the user's friends and returns a phone number to the caller when one is picked. initData
 * posts for the list and puts the rows into the adapter, or shows an empty layout when the list is
 * empty. Pull-to-refresh runs initData again. Tapping a row puts its phone in the result under
 * "phone" and finishes; the user's own entry returns an empty string.
 */
package com.galnero.findlocation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.FriendBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.adapter.RelativeFriendAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FriendListActivity extends BaseActivity {

    private static final int DETAILS_QUESTION_CODE = 1111;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mListRecycler)
    RecyclerView mListRecycler;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private RelativeFriendAdapter mRelativeAdapter;
    private View emptylayout;

    @Override
    protected int getContentResId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void onUIReady() {
        mTitle.setText("联系人列表");
    }

    @Override
    public void initViews() {
        // Starts with no data; rows arrive with the reply.
        mRelativeAdapter = new RelativeFriendAdapter(null);
        mListRecycler.setLayoutManager(new LinearLayoutManager(this));
        mListRecycler.setAdapter(mRelativeAdapter);
        // Inflated against the list's parent to get layout params but not attached, because the
        // adapter shows it as the empty view.
        emptylayout = getLayoutInflater().inflate(R.layout.empty_item, (ViewGroup) mListRecycler.getParent(), false);
        setListener();

    }

    @Override
    public void initData() {
        showHD();
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        ApiService.POST_SERVICE(this, "http://api.example/front/userFriend/getFriendList", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsObj, String msg) {
                FriendBean friendBean = new Gson().fromJson(jsObj.toString(), FriendBean.class);
                // An empty list shows emptylayout; otherwise the rows replace the adapter's data.
                if (friendBean.getData().isEmpty()){
                    mRelativeAdapter.setEmptyView(emptylayout);
                }else {
                    mRelativeAdapter.setNewData(friendBean.getData());
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
                // Stops both the refresh spinner and the loading indicator after success or
                // failure, for the first load and for refreshes alike.
                mSwipeRefresh.setRefreshing(false);
                dismissHD();
            }
        });


    }

    private void setListener() {
        mRelativeAdapter.setOnItemClickListener((adapter, view, position) -> {
            FriendBean.DataBean dataBean = mRelativeAdapter.getData().get(position);
            Intent intent = new Intent();
            //1 表示自己
            if (1!=dataBean.getIs_oneself()){
                intent.putExtra("phone", dataBean.getPhone());
            }else {
                intent.putExtra("phone", "");
            }
            // The result always comes back as RESULT_OK with the phone in the "phone" extra.
            setResult(RESULT_OK,intent);
            finish();
        });
        // A pull runs the same request as the first load.
        mSwipeRefresh.setOnRefreshListener(this::initData);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
