/*
 * Lists the user's recharge records from the server, with pull-to-refresh. initViews attaches an
 * empty PayRecordAdapter, inflates a placeholder view for an empty result and registers the
 * refresh listener. initData sends a GET with the token and fills the adapter from the parsed
 * PayRecharge. The back button closes the screen.
 */
package com.galnero.findlocation.ui.activity;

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
import com.galnero.findlocation.bean.PayRecharge;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.adapter.PayRecordAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayRecordActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private View emptylayout;
    private PayRecordAdapter mPayRecordAdapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_pay_record;
    }

    @Override
    protected void onUIReady() {
        mTitle.setText(getString(R.string.record_title));
    }

    @Override
    public void initViews() {
        mPayRecordAdapter = new PayRecordAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mPayRecordAdapter);

        // Inflated against the RecyclerView's parent so it gets layout params, but not attached,
        // because the adapter places it itself through setEmptyView.
        emptylayout = getLayoutInflater().inflate(R.layout.empty_item, (ViewGroup) mRecycler.getParent(), false);
        setListener();
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void initData() {

        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // Only the token is sent, so each refresh fetches the same full list, and setNewData
        // replaces the rows.
        ApiService.GET_SERVICE(this, "http://api.example/api/user/recharge", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String message) {
                Gson gson = new Gson();
                PayRecharge payRecharge = gson.fromJson(jsonObject.toString(), PayRecharge.class);
                // An empty data list installs the placeholder instead of new rows;
                // BaseQuickAdapter shows it while it holds no data.
                if (payRecharge.getData().isEmpty()) {
                    mPayRecordAdapter.setEmptyView(emptylayout);
                } else {

                    mPayRecordAdapter.setNewData(payRecharge.getData());

                }
            }

            @Override
            public void requestFailure(int code, String message) {
                toast(message);
            }

            @Override
            public void Finish() {
                // Runs after both success and failure, and stops the spinner only when a pull
                // started it.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
