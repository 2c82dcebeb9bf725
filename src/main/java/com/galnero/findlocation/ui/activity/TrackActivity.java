/*
 * Shows one user's track. initViews() hands the map view to the shared MapUtil instance and
 * attaches an empty list. initData() requests the track points; on success it fills the list,
 * toggles the empty label and draws the points on the map in ascending order. The activity
 * forwards onResume, onPause and onDestroy to that same MapUtil instance, so the map follows the
 * screen's lifecycle.
 */
package com.galnero.findlocation.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.TrackBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.adapter.TrackAdapter;
import com.galnero.findlocation.utils.MapUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The stays of one user (extra "user_id", the signed-in user when absent) on a map and in a list.
 */
public class TrackActivity extends BaseActivity {
    private TextView tvEmpty;
    private TrackAdapter mTrackAdapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_track;
    }

    @Override
    protected void onUIReady() {
        // A missing or empty "nick" extra gives the own-track title; otherwise the nick is
        // followed by a suffix.
        String nick = getIntent().getStringExtra("nick");
        ((TextView) findViewById(R.id.mTitle)).setText(TextUtils.isEmpty(nick) ? "我的轨迹" : nick + "的轨迹");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initViews() {
        MapUtil.getInstance().init(findViewById(R.id.track_mapView));
        tvEmpty = findViewById(R.id.track_empty);
        RecyclerView recycler = findViewById(R.id.track_recycler);
        // Starts with no data; setNewData() fills it once the request returns.
        mTrackAdapter = new TrackAdapter(null);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mTrackAdapter);
    }

    @Override
    public void initData() {
        String userId = getIntent().getStringExtra("user_id");
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // A missing user_id is sent as an empty string instead of being left out of the
        // parameters.
        params.put("user_id", userId == null ? "" : userId);
        showHD();
        ApiService.POST_SERVICE_DATA(this, "http://api.example/front/user/getTrack", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject data, String msg) {
                if (isDestroyed()) {
                    return; // onDestroy has already let go of MapUtil's map
                }
                TrackBean bean = new Gson().fromJson(data.toString(), TrackBean.class);
                // A reply without points is treated as an empty list: the empty label shows and an
                // empty track is drawn.
                List<TrackBean.PointsBean> points = bean.getPoints() == null ? new ArrayList<>() : bean.getPoints();
                mTrackAdapter.setNewData(points);
                tvEmpty.setVisibility(points.isEmpty() ? View.VISIBLE : View.GONE);
                List<LatLng> latLngs = new ArrayList<>();
                for (TrackBean.PointsBean point : points) {
                    // Latitude comes first, then longitude, as LatLng takes them; the points keep
                    // their order from the reply.
                    latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
                MapUtil.getInstance().drawHistoryTrack(latLngs, SortType.asc);
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so that the map view pauses and resumes together with the screen.
        MapUtil.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MapUtil.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // clear() also destroys the MapView that init() was given.
        MapUtil.getInstance().clear();
        super.onDestroy();
    }
}
