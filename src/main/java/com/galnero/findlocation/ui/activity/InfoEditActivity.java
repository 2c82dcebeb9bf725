/*
 * Settings screen for the signed-in user's name and phone, with sign-out. initData() loads the
 * profile and fills both rows. Tapping a row opens the matching editor for a result.
 * onActivityResult() reloads the profile and sets RESULT_OK when that editor made a change.
 * Signing out calls SpfUtils.del(), sets result 101 and starts the login screen in a fresh task.
 */
package com.galnero.findlocation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.utils.SpfUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Profile settings: user name, phone and sign-out. Returns RESULT_OK after a change and 101 after
 * sign-out (CenterActivity's request 1001).
 */
public class InfoEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult() tell the two editors apart.
     */
    private static final int NICK_REQUEST_CODE = 1;
    private static final int PHONE_REQUEST_CODE = 2;
    private static final int QUIT_RESULT_CODE = 101;

    private SuperTextView superName;
    private SuperTextView superPhone;
    /**
     * Last loaded name, passed to the name editor as its starting text; it is kept as "" rather
     * than null.
     */
    private String name = "";
    /**
     * Stored mobile, read just before the phone editor opens, so that onActivityResult() can
     * compare it with the stored value afterwards.
     */
    private String mobile = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_info_edit;
    }

    @Override
    protected void onUIReady() {
        ((TextView) findViewById(R.id.mTitle)).setText("设置");
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        superName = findViewById(R.id.super_name);
        superPhone = findViewById(R.id.super_phone);
        superName.setOnClickListener(this);
        superPhone.setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        ApiService.POST_SERVICE_DATA(this, "http://api.example/front/user/getUser", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject data, String msg) {
                // Gson maps the data object onto InfoBean by field name.
                InfoBean bean = new Gson().fromJson(data.toString(), InfoBean.class);
                name = bean.getName() == null ? "" : bean.getName();
                superName.setRightString(name);
                superPhone.setRightString(bean.getPhone());
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            // Left empty because this load shows no progress indicator that would need hiding.
            @Override
            public void Finish() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.super_name:
                Intent intent = new Intent(this, NickActivity.class);
                intent.putExtra("nick", name);
                // The editor gets the endpoint it saves to as an extra instead of choosing one
                // itself.
                intent.putExtra("link", "http://api.example/front/user/updateName");
                startActivityForResult(intent, NICK_REQUEST_CODE);
                break;
            case R.id.super_phone:
                mobile = SpfUtils.getString("mobile");
                startActivityForResult(new Intent(this, UpdatePhoneActivity.class), PHONE_REQUEST_CODE);
                break;
            case R.id.tv_logout:
                // setResult() runs before finish(), so the caller receives 101. The new-task and
                // clear-task flags drop the existing back stack, so pressing back from login does
                // not return into these screens.
                SpfUtils.del();
                setResult(QUIT_RESULT_CODE);
                startActivity(new Intent(this, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UpdatePhoneActivity returns no result; a changed stored mobile tells that it succeeded.
        boolean changed = (requestCode == NICK_REQUEST_CODE && resultCode == RESULT_OK)
                || (requestCode == PHONE_REQUEST_CODE && !mobile.equals(SpfUtils.getString("mobile")));
        // For example, RESULT_OK from the name editor, or a stored mobile that differs from the
        // one read before, both set RESULT_OK and reload the profile. A cancelled name edit leaves
        // the result untouched.
        if (changed) {
            setResult(RESULT_OK);
            initData();
        }
    }
}
