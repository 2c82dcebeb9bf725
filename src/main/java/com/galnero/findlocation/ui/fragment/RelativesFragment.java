/*
 * Shows the signed-in user's home screen: the avatar and this device's battery level, a horizontal
 * strip of up to three emergency contacts, a friend list with a two-row footer, and an
 * unread-message icon. onFragmentCreated builds the adapters and the footer once and wires the
 * listeners. onResume, an UpdateHeader event and selected activity results all call initData,
 * which sends four requests whose callbacks each fill their own views. mInfoBean, set by the first
 * request, gates the add-friend actions and the VIP payment launch, so those do nothing until it
 * arrives. Adding a friend needs getVip() == 1; otherwise a VipHintFragment is shown, whose
 * onVipYes callback opens the payment screen.
 */
package com.galnero.findlocation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseFragment;
import com.galnero.findlocation.bean.FriendBean;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.bean.UpdateHeader;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.custom.BatteryView;
import com.galnero.findlocation.ui.activity.AddgqFriendActivity;
import com.galnero.findlocation.ui.activity.FriendActivity;
import com.galnero.findlocation.ui.activity.InfoEditActivity;
import com.galnero.findlocation.ui.activity.LoginActivity;
import com.galnero.findlocation.ui.activity.MsgActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.adapter.ExigencyAdapter;
import com.galnero.findlocation.ui.adapter.RelativeFriendAdapter;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.AppUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.TimeUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RelativesFragment extends BaseFragment implements VipHintFragment.OnVipListener {
    /**
     * Request codes for startActivityForResult; onActivityResult reloads only for VIP_RESULT_CODE,
     * DETAILS_QUESTION_CODE and ADD_QUSTION_CODE, so results returned under ADD_QUESTION do not
     * trigger a reload there.
     */
    private static final int VIP_RESULT_CODE = 103;
    private static final int ADD_QUESTION = 1020;
    private static final int DETAILS_QUESTION_CODE = 1111;
    private static final int ADD_QUSTION_CODE = 10010;
    /**
     * Views assigned by RelativesFragment_ViewBinding; they are null before binding and again
     * after unbind.
     */
    @BindView(R.id.mContactRecycler)
    RecyclerView mContactRecycler;
    @BindView(R.id.friend_add)
    LinearLayout friendAdd;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.mListRecycler)
    RecyclerView mListRecycler;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.battery)
    BatteryView battery;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * Backs the horizontal contact strip; it starts empty and receives at most three items from
     * initData.
     */
    private ExigencyAdapter mExigencydAdapter;
    /**
     * Backs the vertical friend list, which also carries the footer built in initView.
     */
    private RelativeFriendAdapter mRelativeAdapter;
    /**
     * Rows inside the list footer; ButterKnife does not bind them, so initView must find them
     * before setListener attaches their click handlers.
     */
    private SuperTextView superNotice;
    private SuperTextView superAdd;
    /**
     * Profile parsed from the getUser response; it is null until that request succeeds, and every
     * handler that reads it checks for null first.
     */
    private InfoBean mInfoBean;

    @Override
    public void onFragmentCreated(View rootView) {
        // initView must run before setListener, because the listeners attach to the adapters and
        // footer rows that initView creates.
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes every section each time the fragment comes back to the
        // foreground, including after screens started from it close.
        initData();
    }

    private void initView() {
        // A null list starts the adapter with no data; initData later replaces the contents
        // through setNewData.
        mExigencydAdapter = new ExigencyAdapter(null);
        mContactRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mContactRecycler.setAdapter(mExigencydAdapter);

        mRelativeAdapter = new RelativeFriendAdapter(null);
        mListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListRecycler.setAdapter(mRelativeAdapter);

        // Inflated against mListRecycler with attachToRoot false, so the footer gets the list's
        // layout params without being added to the RecyclerView directly; the adapter places it
        // below the items.
        View view = getLayoutInflater().inflate(R.layout.relative_footer_item, mListRecycler, false);
        superNotice = view.findViewById(R.id.super_notice);
        superAdd = view.findViewById(R.id.super_add);
        // Both footer rows show the time at which the view was built; it is not updated on later
        // refreshes, since initView runs only once.
        String time = TimeUtils.getNowString();
        superNotice.setLeftTopTextIsBold(true);
        superNotice.setLeftTextIsBold(true);
        superNotice.setLeftBottomTextIsBold(true);
        superAdd.setLeftString(time);
        superNotice.setLeftString(time);
        superAdd.setLeftTopTextIsBold(true);
        superAdd.setLeftTextIsBold(true);
        superAdd.setLeftBottomTextIsBold(true);
        mRelativeAdapter.setFooterView(view);

    }

    private void setListener() {

        // Same rule as the friend_add and iv_add branch of onViewClicked: VIP users open
        // AddgqFriendActivity, others get the hint dialog, and nothing happens while mInfoBean is
        // still null.
        superAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mInfoBean) {
                    if (mInfoBean.getVip() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), AddgqFriendActivity.class);
                        startActivityForResult(intent, ADD_QUESTION);
                    } else {
                        VipHintFragment.newInstance(getResources().getString(R.string.vip_add_str))
                                .show(getChildFragmentManager(), "VipHint");
                    }
                }
            }
        });

        superNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so returning from the message screen refreshes
                // only through onResume.
                ActivityUtils.startActivity(MsgActivity.class);
            }
        });

        mExigencydAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the user's own entry (getIs_oneself() == 1) in the strip does nothing;
                // any other entry opens FriendActivity with its user_id.
                FriendBean.DataBean dataBean = mExigencydAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), FriendActivity.class);
                if (1 != dataBean.getIs_oneself()) {
                    intent.putExtra("user_id", dataBean.getUser_id());
                    startActivityForResult(intent, DETAILS_QUESTION_CODE);
                }
            }
        });
        mRelativeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendBean.DataBean dataBean = mRelativeAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), FriendActivity.class);
                // In the list, the user's own entry instead opens InfoEditActivity to edit the
                // profile.
                if (1 != dataBean.getIs_oneself()) {
                    intent.putExtra("user_id", dataBean.getUser_id());
                    startActivityForResult(intent, DETAILS_QUESTION_CODE);
                } else {
                    ActivityUtils.startActivity(InfoEditActivity.class);
                }

            }
        });
        // Child-view clicks open FriendActivity for other users like an item click, but do nothing
        // on the user's own entry.
        mRelativeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FriendBean.DataBean dataBean = mRelativeAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), FriendActivity.class);
                if (1 != dataBean.getIs_oneself()) {
                    intent.putExtra("user_id", dataBean.getUser_id());
                    startActivityForResult(intent, DETAILS_QUESTION_CODE);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids EventBus rejecting a second registration when onStart runs
        // again after onStop, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any UpdateHeader posted while the fragment is registered reloads every section; with no
     * threadMode given, EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(UpdateHeader updateHeader) {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        // All four requests share this one map, which holds only the token.
        String token = getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Each of the four callbacks updates only its own views, so the sections do not depend on
        // the order in which responses arrive.
        ApiService.POST_SERVICE_DATA(getActivity(), "https://api.example/front/user/getUser", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String msg) {

                // The whole response object is parsed as InfoBean and kept for the VIP checks and
                // onVipYes.
                mInfoBean = new Gson().fromJson(jsonObject.toString(), InfoBean.class);
                String uploadDomain = SpfUtils.getString("upload_domain");
                RequestOptions rOptions = RequestOptions
                        .errorOf(R.drawable.normal_header)
                        .circleCrop();
                // The avatar URL is the stored upload_domain prefix joined with the head_portrait
                // path; a failed load shows normal_header, and loaded images are cropped to a
                // circle.
                Glide.with(getActivity())
                        .load(uploadDomain + mInfoBean.getHead_portrait())
                        .apply(rOptions)
                        .into(header);
                // The battery value comes from this device, not from the profile, and is refreshed
                // only when the profile request succeeds.
                int level = AppUtils.getBatteryLevel();
                battery.setPower(level);
                tvPower.setText(level + "%");
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {

            }

        });
        ApiService.POST_SERVICE(getActivity(), "https://api.example/front/user/getJinjiUserList ", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String msg) {

                FriendBean friendBean = new Gson().fromJson(jsonObject.toString(), FriendBean.class);
                // Caps the strip: with 0 to 3 contacts all are shown; with 4 or more, subList(0,
                // 3) keeps indices 0, 1 and 2, so 5 contacts yield 3.
                if (friendBean.getData().size() < 4) {
                    mExigencydAdapter.setNewData(friendBean.getData());
                } else {
                    mExigencydAdapter.setNewData(friendBean.getData().subList(0, 3));
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
                // Failure code 10002 opens LoginActivity and finishes the host activity; any other
                // code only shows the toast.
                if (code == 10002) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    getActivity().finish();
                }
            }

            @Override
            public void Finish() {

            }
        });
        ApiService.POST_SERVICE(getActivity(), "https://api.example/front/userFriend/getFriendList", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String msg) {

                FriendBean friendBean = new Gson().fromJson(jsonObject.toString(), FriendBean.class);
                mRelativeAdapter.setNewData(friendBean.getData());
            }

            @Override
            public void Finish() {

            }

            // Friend-list failures are ignored, so the list keeps whatever data it last showed.
            @Override
            public void requestFailure(int code, String msg) {

            }

        });
        ApiService.POST_SERVICE_DATA(getActivity(), "https://api.example/front/xiaoxi/getCount ", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String msg) {
                try {
                    // A count of 1 or more switches to the highlighted bell icon and 0 restores
                    // the plain one; a response without an integer count throws JSONException,
                    // which is only logged and leaves the icon unchanged.
                    if (jsonObject.getInt("count") >= 1) {
                        ivMsg.setImageResource(R.drawable.iv_notice_h);
                    }else {
                        ivMsg.setImageResource(R.drawable.iv_notice);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Finish() {

            }

            @Override
            public void requestFailure(int code, String msg) {

            }

        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_relatives;
    }

    /**
     * ButterKnife routes clicks on these four ids here through the listeners set in
     * RelativesFragment_ViewBinding.
     */
    @OnClick({R.id.friend_add, R.id.iv_add, R.id.layout_me, R.id.iv_msg})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.friend_add:
            case R.id.iv_add:
                if (null != mInfoBean) {
                    if (mInfoBean.getVip() == 1) {
                        intent.setClass(getActivity(), AddgqFriendActivity.class);
                        startActivityForResult(intent, ADD_QUESTION);
                    } else {
                        VipHintFragment.newInstance(getResources().getString(R.string.vip_add_str))
                                .show(getChildFragmentManager(), "VipHint");
                    }
                }
                break;
            case R.id.iv_msg:
                intent.setClass(getActivity(), MsgActivity.class);
                // MsgActivity is started under ADD_QUESTION, which onActivityResult does not
                // reload on, so the unread icon updates through onResume.
                startActivityForResult(intent, ADD_QUESTION);
                break;
            case R.id.layout_me:
                ActivityUtils.startActivity(InfoEditActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the started screen returns RESULT_OK under one of the three codes;
        // cancelled results leave the data as it is.
        if ((requestCode == VIP_RESULT_CODE || requestCode == DETAILS_QUESTION_CODE || requestCode == ADD_QUSTION_CODE)
                && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onVipYes() {
        // Passes the nickname, VIP flag and VIP expiry to VipPayActivity; its VIP_RESULT_CODE
        // result reloads the profile in onActivityResult, so a changed VIP status applies to the
        // next add-friend tap.
        if (null != mInfoBean) {
            Intent intent = new Intent();
            intent.putExtra("nick", mInfoBean.getNickname());
            intent.putExtra("vip", mInfoBean.getVip());
            intent.putExtra("time", mInfoBean.getVip_expire_time());
            intent.setClass(getActivity(), VipPayActivity.class);
            startActivityForResult(intent, VIP_RESULT_CODE);
        }
    }
}
