/*
 * Shows a Baidu map that follows the device's own position until a friend's phone number is looked
 * up, then polls the server for that friend's position and draws their avatar as a marker.
 * onFragmentCreated requests permissions, configures and starts the LocationClient, and fetches
 * the user's profile; a successful profile load stores the user's avatar and restarts the client,
 * whose MyLocationListener redraws the map on each fix. A number typed in, or returned by the
 * contact or friend screens, goes to getFriendDetail, which stops own-location fixes and starts a
 * repeating lookup through updateHalfDetail. A 10005 failure opens a dialog whose confirm sends an
 * add-friend request. latitude, longitude, mUserId, mNick and phone are shared, and whichever path
 * wrote them last decides where the locate button centres and whose track opens.
 */
package com.galnero.findlocation.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.galnero.findlocation.base.BaseFragment;
import com.galnero.findlocation.bean.FriendDetailBean;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.activity.AddResultActivity;
import com.galnero.findlocation.ui.activity.ContactActivity;
import com.galnero.findlocation.ui.activity.FriendListActivity;
import com.galnero.findlocation.ui.activity.TrackActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.LogUtils;
import com.galnero.findlocation.utils.RegexUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.TimeUtils;
import com.galnero.findlocation.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Also acts as the callback for two dialogs: onVipYes for the VIP prompt and onFragmentInteraction
 * for the add-friend prompt shown by getFriendDetail.
 */
public class LocationFragment extends BaseFragment implements VipHintFragment.OnVipListener, CommonDialogFragment.OnFragmentInteractionListener {


    @BindView(R.id.tracing_mapView)
    MapView mMapView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;


    private static final int CENTE_QUESTION = 1010;
    /**
     * onActivityResult handles this code together with VIP_RESULT_CODE, reloading the profile on
     * RESULT_OK.
     */
    private static final int ADD_QUESTION = 1020;
    /**
     * Used for both the contact screen and the friend list, so their results are handled the same
     * way.
     */
    private static final int REQUESTION_CODE = 10011;


    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    /**
     * Last coordinate written either by a device fix in MyLocationListener or by a friend lookup;
     * 0.0 until one of them arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * The user's circle-cropped avatar, filled in asynchronously by initData; until then the
     * listener's marker has no image set.
     */
    private Drawable mUserHeader;
    private InfoBean mInfoBean;
    private String mUserId, mNick;

    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;
    /**
     * Polling subscription from updateHalfDetail; onPause and onDestroyView dispose it, and
     * onResume issues one lookup whose success starts a new one.
     */
    private Disposable mSubscribe;
    /**
     * Friend number being tracked; the poll, the add-friend request and the dialog text all read
     * it.
     */
    private String phone;

    private static final int VIP_RESULT_CODE = 103;


    @Override
    public int getContentView() {
        return R.layout.fragment_location;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Set true here and false in onStop; onResume reloads the profile only when it is false, so
     * each resume after a stop refetches.
     */
    private boolean isForeground = false;

    @Override
    public void onFragmentCreated(View view) {
        // initLocation must run before initData, because the profile's success callback calls
        // mLocationClient.start().
        isForeground = true;
        getPersimmions();
        initLocation();
        initData();
    }


    /**
     * Requests storage and location permissions; both callbacks are empty, so location setup
     * continues without waiting for the answer.
     */
    private void getPersimmions() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(permissions -> {
                })
                .onDenied(permissions -> {
                })
                .start();

    }


    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * Posts the stored token to the user-details endpoint and, on success, turns the JSON into the
     * InfoBean that the VIP flow and the avatar load use.
     */
    private void initData() {
        String token = getToken();
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        ApiService.POST_SERVICE_DATA(getActivity(), "https://api.location-app.example/api/user/details", param, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject data, String message) {
                if (mMapView == null) {
                    return; // the screen closed while the request was out
                }
                mInfoBean = new Gson().fromJson(data.toString(), InfoBean.class);
                String upload_domain = SpfUtils.getString("upload_domain");
                // Stores yx_token in shared preferences so other code can read it by that key.
                SpfUtils.saveString("yx_token", mInfoBean.getYx_token());
                RequestOptions mRequestOptions = RequestOptions.circleCropTransform().dontAnimate().circleCrop()
                        .error(R.drawable.normal_header)
                        .placeholder(R.drawable.normal_header)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // Only onResourceReady is overridden, so if the load fails mUserHeader keeps its
                // previous value; the URL is the saved upload_domain prefix plus the relative
                // head_portrait path.
                Glide.with(getActivity())
                        .load(upload_domain + mInfoBean.getHead_portrait())
                        .apply(mRequestOptions)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mUserHeader = resource;
                            }
                        });
                //设置轨迹用户身份问题
                UserInfoUtils.initTrace(mInfoBean.getIdentity());
                // The user's own id and nick, which the track button uses until a friend lookup
                // replaces them.
                mUserId = mInfoBean.getUser_id();
                mNick = mInfoBean.getNickname();
                // Restarts own-location fixes, including after a friend lookup has stopped them.
                mLocationClient.start();
            }

            @Override
            public void requestFailure(int code, String message) {
                toast(message);
            }

            @Override
            public void Finish() {
            }
        });

    }

    /**
     * Fixes are requested every 1000 ms with GPS, bd09ll coordinates, an address and a POI list,
     * which the listener needs for its two address labels.
     */
    private void initLocation() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(getActivity());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度


        option.setOpenGps(true);
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02。bd09ll:百度经纬度坐标；bd09:百度墨卡托坐标；


        option.setScanSpan(1000);//可选，设置发起定位请求的间隔，int类型，单位ms。 如果设置为0，则代表单次定位，即仅定位一次

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要



        option.setNeedNewVersionRgc(true);//可选，是否需要最新版本rgc信息

        option.setIsNeedLocationPoiList(true);//可选，是否需要用户地址	poi信息，默认不需要，设为true后，可以在BdLocation.getPoiList获取


        mLocationClient.setLocOption(option);    //设置定位参数


        MyLocationListener mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);// 注册监听接口


        // The client starts here, before the profile arrives, so fixes may draw a marker before
        // the avatar is loaded.
        mLocationClient.start();

        // Placeholder dot shown until the first fix; it is not copied into latitude/longitude,
        // which stay 0.0 until a fix or friend lookup.
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(0)
                .direction(0)
                .latitude(39.92)
                .longitude(116.46)
                .build();
        mBaiduMap.setMyLocationData(locationData);//设置中心点
        mMapView.removeViewAt(1);   // 隐藏百度地图Logo
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(14).build());
        mBaiduMap.setMapStatus(msUpdate);
    }

    @Override
    public void onResume() {
        // The map view's lifecycle calls must follow the fragment's.
        mMapView.onResume();
        // A disposed subscription plus a known phone means onPause stopped an active poll; a
        // single lookup is sent, and its success starts a fresh poll.
        if (mSubscribe != null && mSubscribe.isDisposed() && phone != null) {
            getFriendDetail(phone);
        }
        // If both this and the friend lookup run, whichever response arrives last decides whether
        // own-location fixes keep running, since the profile starts the client and the friend
        // lookup stops it.
        if (!isForeground) {
            initData();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        mMapView.onPause();
        // Stops polling while the screen is not visible, so no lookups run in the background.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops fixes before the map is destroyed so the listener gets no more updates.
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // The success and location callbacks check this null to skip view work after teardown.
        mMapView = null;
        super.onDestroy();
    }


    @OnClick({R.id.tv_contactList, R.id.tv_addressList, R.id.tv_add, R.id.iv_track, R.id.currentosition})
    public void onViewClicked(View view) {
        // One Intent shared by every branch; only the branches that start a screen fill it in.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.currentosition:
                // Restarting resumes own fixes, but the centring below uses the coordinate stored
                // before that; after a friend lookup this is the friend's last position.
                mLocationClient.start();
                LatLng cenpt = new LatLng(latitude, longitude);
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
                //改变地图状态
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                break;
            case R.id.iv_track:
                intent.setClass(getActivity(), TrackActivity.class);
                intent.putExtra("user_id", mUserId);
                intent.putExtra("nick", mNick);
                startActivity(intent);
                break;
            case R.id.tv_add:
                // isMobileSimple must accept the trimmed text, and it must differ from the number
                // saved under "mobile", before a lookup starts.
                String phoneStr = etPhone.getText().toString().trim();
                String mobile = SpfUtils.getString("mobile");
                if (RegexUtils.isMobileSimple(phoneStr)) {
                    if (!phoneStr.equals(mobile)) {
                        phone = phoneStr;
                        getFriendDetail(phone);
                    } else {
                        toast("不能添加本手机号!");
                    }
                } else {
                    toast("请检查手机号!");
                }

                break;
            case R.id.tv_addressList:
                intent.setClass(getActivity(), ContactActivity.class);
                startActivityForResult(intent, REQUESTION_CODE);
                break;
            case R.id.tv_contactList:
                intent.setClass(getActivity(), FriendListActivity.class);
                startActivityForResult(intent, REQUESTION_CODE);

                break;
            default:
                break;
        }
    }

    /**
     * 会员充值
     */
    @Override
    public void onVipYes() {
        // Does nothing until initData has loaded the profile; a RESULT_OK from the pay screen
        // reloads the profile so the new VIP state is picked up.
        if (mInfoBean != null) {
            Intent intent = new Intent();
            intent.putExtra("nick", mInfoBean.getNickname());
            intent.putExtra("vip", mInfoBean.getVip());
            intent.putExtra("time", mInfoBean.getVip_expire_time());
            intent.setClass(getActivity(), VipPayActivity.class);
            startActivityForResult(intent, VIP_RESULT_CODE);
        }


    }


    /**
     * 添加好友
     */
    @Override
    public void onFragmentInteraction() {
        // Sends the current phone as both nickname and phone; the progress dialog shown here is
        // closed in Finish whether the request succeeds or fails.
        showHD();
        String token = getToken();
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("nickname", phone);
        param.put("phone", phone);
        ApiService.POST_SERVICE(getActivity(), "https://api.location-app.example/api/user/addfriend", param, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject data, String message) {
                //当前页面跳到添加好友页面
                ActivityUtils.startActivity(AddResultActivity.class);
            }

            @Override
            public void requestFailure(int code, String message) {
                toast(message);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case VIP_RESULT_CODE:
            case ADD_QUESTION:
                if (resultCode == Activity.RESULT_OK) {
                    initData();
                }
                break;
            case REQUESTION_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK with no Intent is ignored.
                    if (data == null) {
                        return;
                    }
                    String mobile = data.getStringExtra("phone");
                    if (!TextUtils.isEmpty(mobile)) {
                        phone = mobile;
                        getFriendDetail(mobile);
                    } else {
                        initData();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 或的好友的定位 一次
     *
     * @param mobile
     */

    private void getFriendDetail(String mobile) {
        // Asks the location endpoint where the friend with this phone is; the same method serves
        // the first lookup, each poll tick and the one-off lookup on resume.
        Map<String, String> param = new HashMap<>();
        param.put("token", getToken());
        param.put("phone", mobile);
        ApiService.POST_SERVICE(getActivity(), "https://api.location-app.example/api/v2/location", param, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject data, String message) {
                if (mMapView == null) {
                    return; // the screen closed while the request was out
                }
                // The poll's first tick fires at once, so the first success sends a second request
                // right away; later successes reuse the running poll.
                if (mSubscribe == null || mSubscribe.isDisposed()) {//创建定时更新
                    updateHalfDetail();
                }
                FriendDetailBean friendDetailBean = new Gson().fromJson(data.toString(), FriendDetailBean.class);
                FriendDetailBean.DataBean bean = friendDetailBean.getData();
                // From here the track button opens the friend's track.
                mUserId = bean.getUser_id();
                mNick = bean.getFriend_nickname();
                tvAddress.setVisibility(View.VISIBLE);
                tvAddressName.setText(bean.getPosition().getName());
                tvAddress.setText(bean.getPosition().getFormatted_address());
                // Stops own fixes so the listener no longer clears the map and recentres on the
                // device.
                mLocationClient.stop();
                latitude = bean.getPosition().getLatitude();
                longitude = bean.getPosition().getLongitude();
                // A zero latitude or longitude is treated as no position: the labels are updated,
                // the old marker stays, but the fields already hold the zeros.
                if (latitude == 0.0 || longitude == 0.0) {
                    return;
                }
                String upload_domain = SpfUtils.getString("upload_domain");
                RequestOptions mRequestOptions = RequestOptions.circleCropTransform().dontAnimate().circleCrop()
                        .error(R.drawable.normal_header)
                        .placeholder(R.drawable.normal_header)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // The old marker is removed before the avatar loads, so the map stays empty until
                // Glide delivers the avatar, or its error image when there is none.
                mBaiduMap.clear();
                Glide.with(getActivity())
                        .load(upload_domain + bean.getHead_portrait())
                        .apply(mRequestOptions)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Reads latitude/longitude when the image arrives, not when it was
                                // requested, so a response that lands in between decides where the
                                // marker goes.
                                View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.location_header_view, null);
                                ImageView ivHeader = (ImageView) headerView.findViewById(R.id.iv_l_header);
                                ivHeader.setImageDrawable(resource);
                                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(headerView);
                                //创建覆盖物对象
                                //经纬度
                                LatLng point = new LatLng(latitude, longitude);
                                //点标记的基础配置采用MarkerOptions 实例构造类
                                MarkerOptions markerOptions = new MarkerOptions()
                                        .position(point)//设定图片的位置
                                        .icon(markerIcon);//使用自定义的图标
                                //放置覆盖物图层
                                mBaiduMap.addOverlay(markerOptions);
                                MyLocationData locData = new MyLocationData.Builder()
                                        .latitude(latitude)
                                        .longitude(longitude)
                                        .build();
                                // Moves the location dot onto the friend as well, so dot and
                                // avatar marker share one point.
                                mBaiduMap.setMyLocationData(locData);
                                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
                                mBaiduMap.animateMapStatus(msu);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // Routes through the ready path; the null transition is never read
                                // there.
                                onResourceReady(errorDrawable, null);
                            }
                        });


            }

            @Override
            public void requestFailure(int code, String message) {
                // 10005 leads to the add-friend dialog, whose confirm calls onFragmentInteraction;
                // no failure touches mSubscribe, so a running poll keeps retrying.
                if (code == 10005) {
                    CommonDialogFragment.newInstance("权限提示", "您需要添加手机号" + phone + "为好友才可以定位Ta？", "加好友", "取消").
                            show(getChildFragmentManager(), "addfirend");
                } else {
                    toast(message);
                }
            }

            @Override
            public void Finish() {

            }
        });


    }


    private void updateHalfDetail() {
        // The first lookup fires immediately, then repeats every "limite_time" seconds, at least
        // one (nothing writes that key, and a period of 0 would fire without pause), for at most
        // 100000 ticks. For example, a 10 s period stops after about 11.6 days. Ticks are
        // delivered on the main thread because the lookup touches views.
        mSubscribe = Observable.interval(0, Math.max(1, SpfUtils.getInt("limite_time")), TimeUnit.SECONDS).take(100000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Reads the field on every tick, so a number entered later is polled by the same
                // subscription.
                getFriendDetail(phone);
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Dispose again here in case the view is torn down without passing through onPause with a
        // live poll.
        super.onDestroyView();
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }


    /**
     * Runs on each fix while the client is started: it stores the coordinate, fills the labels
     * from the first POI, moves the dot and camera, and redraws the user's own marker.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.d("location=" + location);
            if (location == null || mMapView == null) {
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            List<Poi> poiList = location.getPoiList();
            // Uses only the first POI; a null or empty list shows the fallback text in both
            // labels.
            Poi poi = poiList == null || poiList.isEmpty() ? null : poiList.get(0);//注意poi需要包含查找权限否则为空
            if (poi == null || TextUtils.isEmpty(poi.getName())) {
                tvAddressName.setText("未获取到");
            } else {
                tvAddressName.setText(poi.getName());
            }
            // An address made only of whitespace counts as missing; for example "  " shows the
            // fallback text.
            if (poi == null || TextUtils.isEmpty(poi.getAddr()) || TextUtils.isEmpty(poi.getAddr().trim())) {
                tvAddress.setText("未获取到");
            } else {
                tvAddress.setText(poi.getAddr());
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();


            mBaiduMap.setMyLocationData(locData);//设置定位数据


            LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(cenpt);

            mBaiduMap.animateMapStatus(msu);
            // Removes every overlay, including a friend's marker, so only the single own-avatar
            // marker remains while fixes are running.
            mBaiduMap.clear();
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.location_header_view, null);
            ImageView ivHeader = (ImageView) headerView.findViewById(R.id.iv_l_header);
            ivHeader.setImageDrawable(mUserHeader);
            // Stamps the time of each fix, about once a second with the 1000 ms scan span.
            tvTime.setText(TimeUtils.getNowString());
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(headerView);
            //点标记的基础配置采用MarkerOptions 实例构造类
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(cenpt)//设定图片的位置
                    .icon(markerIcon);//使用自定义的图标
            //放置覆盖物图层
            mBaiduMap.addOverlay(markerOptions);
        }
    }


}
