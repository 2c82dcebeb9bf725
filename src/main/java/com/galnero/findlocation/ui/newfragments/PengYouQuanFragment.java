/*
 * Shows a list of feed entries fetched from the server in a RecyclerView with pull-to-refresh,
 * together with the user's avatar and stored location. onResume loads the avatar from the
 * "upload_domain" path that MineFragment saves. When the "open" flag is "1" it also fetches the
 * list, and the same fetch runs again on a swipe and after each successful like. The adapter
 * reports like taps with a URL and an id, and pyqdianzan posts them before reloading the whole
 * list.
 */
package com.galnero.findlocation.ui.newfragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnero.findlocation.R;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.entiys.FriendCircleEntity;
import com.galnero.findlocation.ui.activity.CenterActivity;
import com.galnero.findlocation.ui.activity.LoginActivity;
import com.galnero.findlocation.ui.activity.SendStausActivity;
import com.galnero.findlocation.ui.adapter.FriendCircleAdapter;
import com.galnero.findlocation.ui.newactivity.MySendStatusActivity;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PengYouQuanFragment extends BaseFragment {

    TextView mTitle;
    private RelativeLayout send_rel, pyq_mydongtai_rel;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView pyqRecycler;
    private FriendCircleAdapter circleAdapter;
    private ImageView pyqhdear_header;
    private TextView pyq_positon_tv;
    private LinearLayout pyqlist_null_ll;

    @Override
    protected void initViews() {

        pyqlist_null_ll = getView().findViewById(R.id.pyqlist_null_ll);

        send_rel = getView().findViewById(R.id.send_rel);
        // The send entry is made visible in code, whatever visibility the layout gives it.
        send_rel.setVisibility(View.VISIBLE);
        mTitle = getView().findViewById(R.id.mTitle);
        mTitle.setText("圈子");

        mSwipeRefresh = getView().findViewById(R.id.pyqSwipeRefresh);
        pyqRecycler = getView().findViewById(R.id.pyqRecycler);
        pyqRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created once; each successful fetch hands it a new data list through
        // setAdapterDatas.
        circleAdapter = new FriendCircleAdapter(getActivity());
        pyqRecycler.setAdapter(circleAdapter);

        pyqhdear_header = getView().findViewById(R.id.pyqhdear_header);
        pyq_positon_tv = getView().findViewById(R.id.pyq_positon_tv);
        pyq_mydongtai_rel = getView().findViewById(R.id.pyq_mydongtai_rel);

    }
    @Override
    protected void initDatas() {

    }
    @Override
    protected void setLisener() {
        pyq_mydongtai_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(SpfUtils.getString("open"))) {
                    ActivityUtils.startActivity(MySendStatusActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }

            }
        });
        send_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(SpfUtils.getString("open"))) {
                    ActivityUtils.startActivity(SendStausActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }

            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPyqData();
            }
        });

        // The adapter passes the endpoint URL as well as the entry id, so which like request is
        // sent is decided inside the adapter.
        circleAdapter.setOnItemClicer(new FriendCircleAdapter.OnItemClicer() {
            @Override
            public void dianzan(String url, String id) {
                pyqdianzan(url, id);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_friendcircle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on every resume, so a photo changed in MineFragment shows up here
        // once "upload_domain" has been refreshed.
        RequestOptions options = RequestOptions.errorOf(R.drawable.ic_header_default)
                .circleCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (!CenterActivity.isDestroy(getActivity())) {
            Glide.with(getActivity()).load("http://api.example" + SpfUtils.getString("upload_domain")).apply(options).into(pyqhdear_header);
        }
        // Both branches set the location text. When the flag is not "1", both the list and the
        // empty-state layout are hidden, so neither one shows.
        if ("1".equals(SpfUtils.getString("open"))) {
            mSwipeRefresh.setVisibility(View.VISIBLE);
            pyqlist_null_ll.setVisibility(View.GONE);
            pyq_positon_tv.setText("当前位置：" + SpfUtils.getString("location"));
            getPyqData();
        } else {
            mSwipeRefresh.setVisibility(View.GONE);
            pyqlist_null_ll.setVisibility(View.GONE);
            pyq_positon_tv.setText("当前位置：" + SpfUtils.getString("location"));
        }
    }

    //获取朋友圈的数据
    private void getPyqData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        // Only page 1 with pageSize 50 is ever requested, so each load replaces the list with at
        // most that one page.
        map.put("page", "1");
        map.put("pageSize", "50");
        ApiService.POST_SERVICE(getActivity(), "http://api.example/front/userFriend/getQuanziList", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject json, String msg) {
                FriendCircleEntity friendCircleEntity = new Gson().fromJson(json.toString(), FriendCircleEntity.class);
                // Null or empty data hides the refresh layout and shows the empty-state layout;
                // the adapter keeps its previous items, hidden.
                if (friendCircleEntity.getData() != null && friendCircleEntity.getData().size() > 0) {
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                    pyqlist_null_ll.setVisibility(View.GONE);
                    circleAdapter.setAdapterDatas(friendCircleEntity.getData());
                } else {
                    mSwipeRefresh.setVisibility(View.GONE);
                    pyqlist_null_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                // On failure only the message is shown; visibility and adapter data stay as they
                // were.
                toast(msg);
            }

            @Override
            public void Finish() {
                // Only swipe-started loads turn the spinner on, so for loads started by onResume
                // or a like the check is false and nothing changes.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    //点赞
    private void pyqdianzan(String url, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("id", id);
        ApiService.POST_SERVICE(getActivity(), url, map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject json, String msg) {
                // After a successful like the full list is fetched again, so the counts on screen
                // come from the server, not from a local change.
                getPyqData();
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {

            }
        });
    }
}
