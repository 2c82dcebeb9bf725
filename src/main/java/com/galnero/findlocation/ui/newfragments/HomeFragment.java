/*
 * Home tab showing the user's avatar, today's time, the current location and the friend list. Each
 * onResume checks the stored "open" flag: when it is "1", getHomeData posts two requests, one for
 * the user's own profile picture and one for the friends; otherwise the list is hidden and taps
 * lead to LoginActivity. A Baidu LocationClient, started from initViews, sends fixes to
 * MyLocationListener, which shows the first POI's address or name and saves it under "location"
 * for WarningActivity's help request. Opening a friend's details is allowed only for VIP users.
 */
package com.galnero.findlocation.ui.newfragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.FriendBean;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.activity.CenterActivity;
import com.galnero.findlocation.ui.activity.FriendDetailsActivity;
import com.galnero.findlocation.ui.activity.LoginActivity;
import com.galnero.findlocation.ui.activity.MainNewsActivity;
import com.galnero.findlocation.ui.activity.NewsCenterActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.adapter.RelativeFriendAdapter;
import com.galnero.findlocation.ui.dialog.VipNoticeDialog;
import com.galnero.findlocation.ui.newactivity.AddFriendActivity;
import com.galnero.findlocation.ui.newactivity.WarningActivity;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.LogUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.TimeUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTitle;
    private ImageView warning_img;
    private RelativeLayout send_rel;
    private Button iv_add;
    /**
     * Shown only when logged in and the last friend fetch returned at least one friend.
     */
    SwipeRefreshLayout mSwipeRefresh;
    RecyclerView mRecycler;
    private RelativeFriendAdapter mRelativeFriendAdapter;
    private ImageView ourmy_header, send_img;
    private TextView ourmy_location, ourmy_time;
    private LinearLayout ourmyselef_part_rel;
    /**
     * Replaced on every successful profile fetch; only its photo path is used here.
     */
    private InfoBean mInfoBean;
    private LocationClient mLocationClient;
    /**
     * The last location text shown, also saved under "location".
     */
    private String adresss = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_our;
    }

    @Override
    protected void initViews() {
        // getView returns BaseFragment's cached root, so these lookups work while onCreateView is
        // still running.
        mTitle = (TextView) getView().findViewById(R.id.mTitle);
        mTitle.setText("我们");
        send_rel = (RelativeLayout) getView().findViewById(R.id.send_rel);
        send_rel.setVisibility(View.VISIBLE);
        send_img = (ImageView) getView().findViewById(R.id.send_img);
        send_img.setImageResource(R.drawable.news_center_icon);
        iv_add = (Button) getView().findViewById(R.id.iv_add);
        mSwipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.mSwipeRefresh);
        mRecycler = (RecyclerView) getView().findViewById(R.id.mRecycler);//相关好友
        // Starts with no data; setNewData fills it once the friend list arrives.
        mRelativeFriendAdapter = new RelativeFriendAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(mRelativeFriendAdapter);

        ourmy_header = (ImageView) getView().findViewById(R.id.ourmy_header);
        ourmy_location = (TextView) getView().findViewById(R.id.ourmy_location);
        ourmy_time = (TextView) getView().findViewById(R.id.ourmy_time);
        ourmyselef_part_rel = (LinearLayout) getView().findViewById(R.id.ourmyselef_part_rel);
        warning_img = (ImageView) getView().findViewById(R.id.warning_img);
        // Location updates start here and stop only in onDestroy.
        initLocation();

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs on every resume, so returning from login or add-friend screens
        // reloads the data.
        if ("1".equals(SpfUtils.getString("open"))) {
            mSwipeRefresh.setVisibility(View.VISIBLE);
            getHomeData();
        } else {
            mSwipeRefresh.setVisibility(View.GONE);
        }
        ourmy_time.setText(TimeUtils.getTodayTime());
    }

    @Override
    protected void setLisener() {
        iv_add.setOnClickListener(this);
        warning_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(SpfUtils.getString("open"))) {
                    ActivityUtils.startActivity(WarningActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }
        });
        send_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(SpfUtils.getString("open"))) {
                    ActivityUtils.startActivity(NewsCenterActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }
        });
        ourmyselef_part_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches the host through a static field and skips the switch when it is null;
                // index 1 selects another tab.
                if (MainNewsActivity.mainNewsActivity != null) {
                    MainNewsActivity.mainNewsActivity.setCurrentFragment(1);
                }
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeData();
            }
        });
        mRelativeFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so it matches the list from the
                // last fetch.
                if (SpfUtils.getInt("vip") == 1) {
                    FriendBean.DataBean dataBean = mRelativeFriendAdapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), FriendDetailsActivity.class);
                    intent.putExtra("user_id", dataBean.getUser_id());
                    startActivity(intent);
                } else {
                    final VipNoticeDialog vipNoticeDialog = new VipNoticeDialog(getActivity());
                    vipNoticeDialog.show();
                    vipNoticeDialog.setOnItemClickLicener(new VipNoticeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(getActivity(), VipPayActivity.class));
                        }

                        @Override
                        public void isCancle() {

                        }
                    });

                }

            }
        });
    }

    /**
     * One HUD covers two requests that share the same parameter map; only the friend-list
     * callbacks dismiss it, and only the first 50 friends are requested.
     */
    private void getHomeData() {
        showHD();
        Map<String, String> param = new HashMap<>();
        param.put("token", getToken());
        param.put("page", "1");
        param.put("pageSize", "50");
        ApiService.POST_SERVICE_DATA(getActivity(), "http://service.example/front/user/getUser", param, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int status, JSONObject response, String msg) {
                mInfoBean = new Gson().fromJson(response.toString(), InfoBean.class);
                // The avatar is cropped to a circle, falls back to the default header drawable on
                // error, and caches the transformed resource.
                RequestOptions options = RequestOptions.errorOf(R.drawable.ic_header_default).circleCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // Glide.with throws for a destroyed activity and this callback can arrive after
                // the host is gone, so the load runs only when CenterActivity.isDestroy reports
                // false.
                if (!CenterActivity.isDestroy(getActivity())) {
                    // The returned photo path is appended to the service host to form the full
                    // URL.
                    Glide.with(getActivity()).load("http://service.example" + mInfoBean.getPhotoUrl()).apply(options).into(ourmy_header);
                }
            }

            @Override
            public void requestFailure(int status, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {

            }
        });
        ApiService.POST_SERVICE(getActivity(), "http://service.example/front/userFriend/getFriendList", param, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int status, JSONObject response, String msg) {
                dismissHD();
                FriendBean friendBean = new Gson().fromJson(response.toString(), FriendBean.class);
                if (friendBean.getData() != null && friendBean.getData().size() > 0) {
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                    mRelativeFriendAdapter.setNewData(friendBean.getData());
                } else {
                    // An empty list hides the whole swipe layout, so pull-to-refresh is
                    // unavailable until the next onResume reloads.
                    mSwipeRefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestFailure(int status, String msg) {
                // Uses BaseFragment's bottom toast, while a profile failure uses ToastUtils.
                toast(msg);
            }

            @Override
            public void Finish() {
                // Stops the pull-to-refresh spinner so the next pull can start another refresh.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                dismissHD();
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            if ("1".equals(SpfUtils.getString("open"))) {
                ActivityUtils.startActivity(AddFriendActivity.class);
            } else {
                ActivityUtils.startActivity(LoginActivity.class);
            }
        }
    }

    /**
     * 初始化定位参数并开始定位
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        //定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //使用gps，高精度模式下必须设置为true
        option.setOpenGps(true);
        //返回百度经纬度坐标
        option.setCoorType("bd09ll");
        //定位请求间隔，单位ms
        option.setScanSpan(1000);
        // Address and POI data are needed because the listener builds its text only from
        // getPoiList.
        option.setIsNeedAddress(true);//需要地址信息
        option.setNeedNewVersionRgc(true);
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationClient is created in initViews, so it is set whenever the view was built.
        mLocationClient.stop();
    }

    /**
     * Called about once a second under the 1000 ms scan span; each fix overwrites both the label
     * and the saved "location".
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.d("location=" + location);
            List<Poi> poiList = location.getPoiList();
            // With no POIs a placeholder text is shown and saved, so a help request sent now
            // carries that placeholder.
            if (poiList == null || poiList.isEmpty()) {
                adresss = "未知未知";
                ourmy_location.setText(adresss);
                SpfUtils.saveString("location", adresss);
                return;
            }
            Poi poi = poiList.get(0);
            // A blank name also falls back to the placeholder before the address check below.
            if (TextUtils.isEmpty(poi.getName())) {
                adresss = "未知未知";
            } else {
                adresss = poi.getName();
            }
            // The first POI's address, when it is not blank, takes the place of its name.
            if (!TextUtils.isEmpty(poi.getAddr()) && !TextUtils.isEmpty(poi.getAddr().trim())) {
                adresss = poi.getAddr();
            }
            // Shown and saved on each fix, so "location" always holds the latest result.
            ourmy_location.setText(adresss);
            SpfUtils.saveString("location", adresss);


        }


    }
}
