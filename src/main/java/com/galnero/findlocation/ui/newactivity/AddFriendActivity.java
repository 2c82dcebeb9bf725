/*
 * Lets the user enter a phone number and send a friend request for it; adding someone and opening
 * the contact list both depend on a VIP flag stored through SpfUtils. Typing shows a row that
 * echoes the input. For VIP users, tapping that row opens AddDialogFragment. When that fragment
 * calls back through onFragmentInteraction, the number is checked and posted to the friend-search
 * endpoint, and AddResultActivity opens on success. Non-VIP users get a VipNoticeDialog that can
 * lead to VipPayActivity. Each onResume fetches the user record and may update the stored VIP
 * level.
 */
package com.galnero.findlocation.ui.newactivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.activity.AddResultActivity;
import com.galnero.findlocation.ui.activity.ContactActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.dialog.VipNoticeDialog;
import com.galnero.findlocation.ui.fragment.AddDialogFragment;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.RegexUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.TimeUtilsTwo;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener, AddDialogFragment.OnFragmentInteractionListener {
    private ImageView iv_back;
    private TextView mTitle;
    private EditText addpy_edt;
    private LinearLayout layout_addxhy;
    private TextView xhyadd_phone;
    private TextView cotent_txl_tv;

    /**
     * Holds the number captured when the add row was tapped. The validation and the request both
     * read this copy, not the live edit text, so text changed after the dialog opens is not sent.
     */
    private String phone = "";

    private VipNoticeDialog vipNoticeDialog;
    private LinearLayout titlebar_bg_ll;

    @Override
    protected int getContentResId() {
        return R.layout.activity_addfriend;
    }

    @Override
    public void initViews() {
        super.initViews();
        titlebar_bg_ll = findViewById(R.id.titlebar_bg_ll);
        titlebar_bg_ll.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setImageResource(R.mipmap.white_reback_icon);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mTitle.setText("");
        cotent_txl_tv = (TextView)findViewById(R.id.cotent_txl_tv);
        addpy_edt = (EditText)findViewById(R.id.addpy_edt);
        layout_addxhy = (LinearLayout)findViewById(R.id.layout_addxhy);
        xhyadd_phone = (TextView)findViewById(R.id.xhyadd_phone);
        setLisener();
    }

    @Override
    protected void onUIReady() {

    }
    public void setLisener(){
        iv_back.setOnClickListener(this);
        cotent_txl_tv.setOnClickListener(this);
        addpy_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty input shows the add row and copies the text into it; clearing the
                // field hides the row again.
                if(charSequence.length()>=1){
                    layout_addxhy.setVisibility(View.VISIBLE);
                    xhyadd_phone.setText(charSequence);
                }else {
                    layout_addxhy.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        layout_addxhy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.cotent_txl_tv:
                // Only a stored vip value of exactly 1 counts as VIP; any other value shows the
                // upgrade notice instead.
                if(SpfUtils.getInt("vip") == 1) {

                    ActivityUtils.startActivity(ContactActivity.class);
                }else {
                    // A new notice dialog is created on every tap. Confirming opens the payment
                    // screen and cancelling does nothing.
                    vipNoticeDialog = new VipNoticeDialog(AddFriendActivity.this);
                    vipNoticeDialog.show();
                    vipNoticeDialog.setOnItemClickLicener(new VipNoticeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(AddFriendActivity.this, VipPayActivity.class));
                        }

                        @Override
                        public void isCancle() {

                        }
                    });
                }
                break;
            case R.id.layout_addxhy:
                if(SpfUtils.getInt("vip") == 1) {
                    // The number is captured here, before the dialog opens, and is both passed to
                    // the dialog and kept in phone for the later request.
                    phone = addpy_edt.getText().toString();
                    AddDialogFragment.newInstance(phone).show(getSupportFragmentManager(), "add");
                }else {
                    vipNoticeDialog = new VipNoticeDialog(AddFriendActivity.this);
                    vipNoticeDialog.show();
                    vipNoticeDialog.setOnItemClickLicener(new VipNoticeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(AddFriendActivity.this, VipPayActivity.class));
                        }

                        @Override
                        public void isCancle() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onFragmentInteraction() {
        // RegexUtils.isMobileSimple decides whether the number is valid; an invalid number gives a
        // toast and no request is sent.
        if (RegexUtils.isMobileSimple(phone)) {
            AddFriend();
        } else {
            ToastUtils.showToast("输入的手机号不正确！");
        }
    }
    private void AddFriend(){
        showHD();
        String token = getToken();
        // The same number is sent as both the nickname and the phone.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("nickname", phone);
        map.put("phone", phone);
        ApiService.POST_SERVICE(this, "http://api.findapp.example/front/userFriend/searchPhone", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jo,String msg) {
                // On success the result screen opens and this activity finishes, so going back
                // does not return to the entry form.
                dismissHD();
                ActivityUtils.startActivity(AddResultActivity.class);
                finish();
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
                dismissHD();
            }

            @Override
            public void Finish() {
            }

        });

    }

    @Override
    public void onResume() {
        // The user record is fetched every time the activity comes back to the foreground, so the
        // stored VIP flag can change between visits.
        super.onResume();
        getUserInfo();
    }
    private void getUserInfo(){
        showHD();
        Map<String, String> map = new HashMap<>();
        map.put("token",getToken());
        ApiService.POST_SERVICE_DATA(this, "http://api.findapp.example/front/user/getUser", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jo,String msg) {
                dismissHD();
                Gson gson = new Gson();
                InfoBean bean = gson.fromJson(jo.toString(), InfoBean.class);
                // The creation time is saved under LOGIN_TIME on every successful fetch, whatever
                // the day difference is.
                SpfUtils.saveString("LOGIN_TIME", bean.getCreateTime());
                // Only a result above 1 from differentDays copies the server level into the vip
                // key; with a result of 0 or 1 the stored value stays as it was.
                int TaiVal = TimeUtilsTwo.differentDays(bean.getCreateTime(), TimeUtilsTwo.getTodayTime2());
                if (TaiVal > 1) {//超过了1天，
                    SpfUtils.putInt("vip", bean.getLevel());
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                dismissHD();
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {
                // dismissHD is also called here, not only in the success and failure callbacks.
                dismissHD();
            }

        });
    }

}
