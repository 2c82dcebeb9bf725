/*
 * Edits a nickname and posts it to a server path supplied by the caller. initViews reads the
 * current nick, a mode flag and a friend id from the Intent, and shows the nick as the input's
 * hint. Saving a non-empty entry posts it. On success the entry is returned as the "nick" extra
 * with RESULT_OK, and the screen closes.
 */
package com.galnero.findlocation.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.custom.PowerfulEditText;
import com.galnero.findlocation.utils.SpfUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NickActivity extends BaseActivity {
    @BindView(R.id.ed_phone)
    PowerfulEditText edPhone;
    private String friend_id = "";
    private String nick = "";
    private String friendDetail = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_nick;
    }

    @Override
    protected void onUIReady() {

    }

    @Override
    public void initViews() {
        // getStringExtra returns null for a missing extra, which replaces the "" defaults.
        nick = getIntent().getStringExtra("nick");
        friendDetail = getIntent().getStringExtra("fridendetila");
        friend_id = getIntent().getStringExtra("friend_id");
        // The current nick is shown only as a hint, so the field starts empty, and saving without
        // typing does nothing.
        edPhone.setHint(nick);
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                String newNick = edPhone.getText().toString();
                if (!TextUtils.isEmpty(newNick)) {
                    updateNick(newNick);
                }
                break;
        }
    }

    private void updateNick(final String nick) {
        // The endpoint comes from the "link" extra, so the caller decides which server action this
        // save performs.
        String path = getIntent().getStringExtra("link");
        showHD();

        String token = SpfUtils.getString("token");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // When friendDetail is "1", the request renames a friend, sending nickname plus friend_id.
        // Any other value, including null, sends the text as name. Calling equals on the literal
        // keeps a null flag from throwing.
        if ("1".equals(friendDetail)) {
            params.put("nickname", nick);
            params.put("id", friend_id);

        } else {

            params.put("name", nick);
        }
        ApiService.POST_SERVICE(this, path, params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsonObject, String message) {

                Intent intent = new Intent();
                // nick here is the parameter, the text just saved. It shadows the field that holds
                // the old nickname.
                intent.putExtra("nick", nick);
                setResult(RESULT_OK, intent);
                finish();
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
}
