/*
 * Shows the user's live position on a Baidu map inside a fragment. initDatas requests runtime
 * permissions and sets up a LocationClient that reports about once a second to MyLocationListener.
 * The listener stores the coordinates and first POI address in shared preferences, updates the
 * time and address labels, recenters the map and redraws one marker. Each time the fragment is
 * shown again, getUserInfo posts the token to the user endpoint, keeps the avatar drawable for
 * that marker, records the nickname and user id for the track screen, and restarts location.
 * Clicks open friend-adding or login, recenter the map, or open the track screen, and lifecycle
 * callbacks forward to the MapView and stop the client.
 */
package com.galnero.findlocation.ui.newfragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.activity.CenterActivity;
import com.galnero.findlocation.ui.activity.LoginActivity;
import com.galnero.findlocation.ui.activity.TrackActivity;
import com.galnero.findlocation.ui.newactivity.AddFriendActivity;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.LogUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.TimeUtils;
import com.galnero.findlocation.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PositionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initLocation; getUserInfo, onClick and onDestroy all call into it, so they depend
     * on initDatas having run first.
     */
    private LocationClient mLocationClient = null;
    private BaiduMap mBaiduMap;
    /**
     * latitude and longitude hold the last fix received by the listener and stay 0.0 until one
     * arrives.
     */
    private double latitude;
    MapView mMapView;
    TextView tvTime;
    TextView tvAddress;
    Button Location_Add;
    // 头像
    private ImageView image_location;
    // 当前位置
    private ImageView currentosition;
    // 轨迹
    private TextView iv_track;
    // 经度
    private double longitude;
    /**
     * Profile parsed from the last successful getUserInfo response; null until then.
     */
    private InfoBean mInfoBean;
    private String phone;
    /**
     * Circular avatar delivered asynchronously by Glide; until it arrives, the avatar marker is
     * given a null drawable.
     */
    private Drawable mUserHeader;
    /**
     * mUserId and mNick come from the profile and are passed as extras to TrackActivity; they are
     * null if the track button is tapped before the profile loads.
     */
    private String mUserId;
    private String mNick;
    private Disposable mSubscribe;
    private String permissionInfo;


    @Override
    protected void initViews() {
        // getView() is only non-null once the layout from setLayoutId has been inflated, so this
        // lookup has to run after that.
        mMapView = (MapView) getView().findViewById(R.id.tracing_mapView);
        tvTime = (TextView) getView().findViewById(R.id.tv_time);
        tvAddress = (TextView) getView().findViewById(R.id.tv_address);
        Location_Add = (Button) getView().findViewById(R.id.location_add);
        image_location = (ImageView) getView().findViewById(R.id.image_location);
        currentosition = (ImageView) getView().findViewById(R.id.currentosition);
        iv_track = (TextView) getView().findViewById(R.id.iv_track);
    }

    /**
     * 获取权限
     */
    private void getPersimmions() {
        // Asks for storage and location permissions at runtime; both callbacks are empty, so the
        // answer is not acted on here.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }


    @Override
    protected void initDatas() {
        // The permission request does not block, so initLocation starts the client without waiting
        // for the user's answer.
        getPersimmions();
        //定位初始化
        initLocation();
    }


    @Override
    protected void setLisener() {
        Location_Add.setOnClickListener(this);
        currentosition.setOnClickListener(this);
        iv_track.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the profile each time the fragment becomes visible again, and through
        // getUserInfo restarts the location client.
        if (!hidden)
            getUserInfo();
    }


    @Override
    public void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        String token = getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The callback runs after the request returns, possibly after the screen has gone, which
        // is why getActivity() is checked with isDestroy before use.
        ApiService.POST_SERVICE_DATA(getActivity(), "http://server.example/front/user/getUser", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String msg) {
                if (CenterActivity.isDestroy(getActivity())) {
                    return; // the screen closed while the request was out
                }
                // The whole response object is mapped onto InfoBean with Gson, so the JSON keys
                // must match the bean's fields.
                mInfoBean = new Gson().fromJson(jsonObject.toString(), InfoBean.class);
                SpfUtils.getString("upload_domain");
                // Persists the profile's yx_token in shared preferences under that key.
                SpfUtils.saveString("yx_token", mInfoBean.getYx_token());
                //加载头像信息
                RequestOptions options = RequestOptions.circleCropTransform().dontAnimate().circleCrop().error(R.drawable.normal_header).placeholder(R.drawable.normal_header).diskCacheStrategy(DiskCacheStrategy.NONE);
                // The photo path from the profile is appended to the host; this load uses no disk
                // cache and a default-header fallback, and only stores the result in mUserHeader
                // for the map marker.
                Glide.with(getActivity()).load("http://server.example" + mInfoBean.getPhotoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        mUserHeader = drawable;
                    }
                });
                // Hands the profile's entity value to UserInfoUtils.initTrace before location is
                // restarted.
                UserInfoUtils.initTrace(mInfoBean.getEntity());
                RequestOptions optionsView = RequestOptions.errorOf(R.drawable.ic_header_default).circleCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                if (!CenterActivity.isDestroy(getActivity())) {
                    // A second load of the same URL shows the avatar in image_location, with a
                    // resource disk cache and its own error drawable.
                    Glide.with(getActivity()).load("http://server.example" + mInfoBean.getPhotoUrl()).apply(optionsView).into(image_location);
                }
                mNick = mInfoBean.getName();
                mUserId = mInfoBean.getUser_id();
                // Restarting here keeps fixes flowing after each profile refresh.
                mLocationClient.start();
            }

            @Override
            public void requestFailure(int code, String msg) {
                // On failure only the server message is shown; mUserHeader, mUserId and mNick keep
                // their previous values.
                toast(msg);
            }

            @Override
            public void Finish() {

            }
        });
    }

    /**
     * 地图初始化
     */
    private void initLocation() {
        //获取地图控件引用
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //声明LocationClient类
        mLocationClient = new LocationClient(getActivity());
        // With a 1000 ms scan span the client reports roughly once a second, and each report
        // reaches MyLocationListener.
        LocationClientOption option = new LocationClientOption();
        //设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //打开GPS
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("bd09ll");
        //设置发起定位请求时间间隔
        option.setScanSpan(1000);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要最新版本的地址信息。默认不需要，即参数为false
        option.setNeedNewVersionRgc(true);
        //可选，设置是否需要提供位置相关的poi
        option.setIsNeedLocationPoiList(true);
        //设置locationClientOption
        mLocationClient.setLocOption(option);
        //注册LocationListener监听器
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        // Started once here; getUserInfo and the current-position button call start() again later.
        mLocationClient.start();
        // 设置默认的定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                .direction(0).latitude(39.920d)
                .longitude(116.460d).build();
        // This fix at 39.920, 116.460 with zero accuracy is what the map shows until the first
        // real location arrives.
        mBaiduMap.setMyLocationData(locData);
        // 移除地图控件的第二个子视图
        mMapView.removeViewAt(1);
        // 设置初始缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(14.0f).build());
        // Zoom 14 is applied once; later updates use newLatLng, which only moves the center, so a
        // zoom the user sets is kept.
        mBaiduMap.setMapStatus(u);
    }

    /**
     * Runs for every report at the scan interval, so all the work below repeats about once a
     * second.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            LogUtils.d("location=" + location);
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Coordinates are stored as text, for example 39.92 becomes "39.92", under NOW_LAT and
            // NOW_LON.
            SpfUtils.saveString("NOW_LAT", String.valueOf(latitude));
            SpfUtils.saveString("NOW_LON", String.valueOf(longitude));
            List<Poi> poiList = location.getPoiList();
            // Only the first POI's address is used; a null or empty list yields null.
            String addr = poiList == null || poiList.isEmpty() ? null : poiList.get(0).getAddr();
            // A blank address such as "  " shows the not-obtained text, while the raw value, which
            // may be null, is still saved under location.
            if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(addr.trim())) {
                tvAddress.setText("未获取到");
            } else {
                tvAddress.setText(addr);
            }
            SpfUtils.saveString("location", addr);


            // Unlike the default data, no accuracy is set here, only direction and position.
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(update);
            //清除已有覆盖物
            mBaiduMap.clear();
            // Because overlays are cleared on every fix and one marker is added below, a single
            // marker stays on the map; the label shows the time of this fix.
            tvTime.setText(TimeUtils.getNowString());
            // An "open" preference equal to "1" selects the avatar marker built from a view; any
            // other value, including a missing one, uses the static icon.
            if ("1".equals(SpfUtils.getString("open"))) {
                //初始化一个要显示的View
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.location_header_view, null);
                ImageView imageView = view.findViewById(R.id.iv_l_header);
                imageView.setImageDrawable(mUserHeader);
                // fromView renders the inflated layout into a bitmap, so the layout is inflated
                // and rendered again on each fix.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap);
                mBaiduMap.addOverlay(option);
            } else {
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.mypostoin_icon);
                MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap);
                mBaiduMap.addOverlay(option);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the track branch uses this intent.
        Intent it = new Intent();
        switch (v.getId()) {
            // Goes to AddFriendActivity when "open" is "1" and to LoginActivity otherwise.
            case R.id.location_add:
                // 添加位置
                if ("1".equals(SpfUtils.getString("open"))) {
                    ActivityUtils.startActivity(AddFriendActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.currentosition:
                // 点击定位
                mLocationClient.start();
                // Centers without animation on the last stored fix; before any fix this is 0.0,
                // 0.0.
                LatLng latlan = new LatLng(latitude, longitude);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latlan));
                break;
            case R.id.iv_track:
                //点击轨迹
                it.setClass(getActivity(), TrackActivity.class);
                // TrackActivity reads these two extras by the keys user_id and nick.
                it.putExtra("user_id", mUserId);
                it.putExtra("nick", mNick);
                startActivity(it);
                break;
        }
    }

    @Override
    public void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        // Disposes only when a subscription exists and has not already been disposed.
        if (mSubscribe != null) {
            if (!mSubscribe.isDisposed()) {
                mSubscribe.dispose();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        //结束定位
        mLocationClient.stop();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // With mMapView null, MyLocationListener ignores any fix that still arrives after
        // destruction.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs before onDestroy; any subscription still held is disposed here as
        // well.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }
}
