/*
 * Shows the car tab: it sets the title, requests the user's friend list under a progress dialog,
 * and handles two taps. A tap on the car row goes to the host as onFragmentInteraction(1). The add
 * button asks for the camera permission and opens the add-car screen only when that permission is
 * granted. The host is the parent fragment when the fragment is nested, otherwise the activity,
 * and it must implement OnFragmentInteractionListener.
 */
package com.galnero.findlocation.ui.fragment.shell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseFragment;
import com.galnero.findlocation.bean.FriendBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.home.AddCarActivity;
import com.galnero.findlocation.utils.ActivityUtils;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 车 fragment
 */
public class CarFragment extends BaseFragment {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.layout_car)
    RelativeLayout layoutCar;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_add)
    TextView ivAdd;

    /**
     * Set in onAttach; the cast throws ClassCastException if the host does not implement the
     * interface.
     */
    private OnFragmentInteractionListener mListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            mListener = (OnFragmentInteractionListener) parentFragment;
        } else {
            mListener = (OnFragmentInteractionListener) context;
        }
    }


    @Override
    public void onFragmentCreated(View view) {
        // Runs on creation only, so the list is not reloaded when the fragment resumes.
        initData();
        mTitle.setText("爱车");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_car;
    }


    private void initData() {
        // Shown here and dismissed in Finish.
        showHD();
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        ApiService.POST_SERVICE(getActivity(), "http://www.service-host.example/api/user/myfriends", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject object, String msg) {
                new Gson().fromJson(object.toString(), FriendBean.class).getData();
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


    @OnClick({R.id.layout_car, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_car:
                // The host decides what id 1 opens.
                mListener.onFragmentInteraction(1);
                break;
            case R.id.iv_add:
                // AddCarActivity opens only from onGranted; a refusal does nothing.
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.CAMERA")
                        .onGranted(permissions -> {
                            ActivityUtils.startActivity(AddCarActivity.class);
                        })
                        .onDenied(permissions -> {
                        })
                        .start();
                break;
        }
    }

    /**
     * A separate type from OurFragment's interface of the same name, so a host must implement the
     * one belonging to each fragment it holds.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int id);
    }
}
