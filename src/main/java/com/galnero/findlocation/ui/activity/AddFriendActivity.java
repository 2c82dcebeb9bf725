/*
 * Shows the add-friend screen and fetches two values that the share rows use: a user profile and a
 * share message. initData sends two requests with the same token map. The POST response is parsed
 * into bean, and the GET response's "mag" string becomes shareStr. onViewClicked reads those two
 * fields, so each share row does nothing until its request has succeeded. onActivityResult passes
 * matching QQ SDK results back to this activity, which is also the IUiListener.
 */
package com.galnero.findlocation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.ShareUtlis;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity implements IUiListener{


    /**
     * Profile parsed from the details response; stays null until that request succeeds, which the
     * WeChat and QQ click cases check before sharing.
     */
    private InfoBean bean;
    /**
     * Text for SMS sharing; stays null until the GET request succeeds and its response contains
     * the "mag" key.
     */
    private String shareStr;

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.super_phone)
    SuperTextView superPhone;
    @BindView(R.id.super_wechat)
    SuperTextView superWechat;
    @BindView(R.id.super_qq)
    SuperTextView superQq;
    @BindView(R.id.super_message)
    SuperTextView superMessage;


    @Override
    public void initViews() {

    }

    @Override
    protected void onUIReady() {
        // Title and bold left text are set here rather than in initViews, once the bound views are
        // available.
        mTitle.setText(getResources().getString(R.string.add_friend_title));

        superWechat.setLeftTextIsBold(true);
        superPhone.setLeftTextIsBold(true);
        superQq.setLeftTextIsBold(true);
        superMessage.setLeftTextIsBold(true);
    }

    @Override
    public void initData() {
        // Only the stored token goes into this map, and both requests below reuse the same
        // instance.
        Map<String, String> map=new HashMap<>();
        map.put("token", SpfUtils.getString("token"));

        ApiService.POST_SERVICE_DATA(this, "http://app.example/api/user/details", map, new OnRequestDataListener() {
            @Override

            public void requestSuccess(int code, JSONObject response, String msg) {
                // The whole response body is mapped onto InfoBean by Gson; JSON fields with no
                // matching bean field are ignored.
                bean=new Gson().fromJson(response.toString(),InfoBean.class);

            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {

            }

        });

        // Nothing orders this request after the first one; each callback only sets its own field,
        // so either value may become available first.
        ApiService.GET_SERVICEDATA(this, "http://app.example/api/other/msg", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject response, String msg) {
                try {
                    // getString throws JSONException when the key is absent; the catch leaves
                    // shareStr null, so the SMS row stays inactive.
                    shareStr=response.getString("mag");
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


    /**
     * A single handler serves all six views; the binding class attaches it to each id and switches
     * on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.super_phone, R.id.layout_add, R.id.super_wechat, R.id.super_qq, R.id.super_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.super_message:
                // Guards against a click before the message request has delivered its text.
                if(shareStr!=null){
                    ShareUtlis.shareSms(this,shareStr);
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.super_phone:
                ActivityUtils.startActivity(ContactActivity.class);
                break;

            case R.id.layout_add:
                ActivityUtils.startActivity(SearchAddActivity.class);

                break;

            case R.id.super_wechat:
                if(bean!=null){
                    // Needs the parsed profile for nickname and avatar, so a click before the
                    // details request succeeds is ignored.
                    ShareUtlis.share(false,bean.getNickname(),bean.getHead_portrait());
                }

                break;
            case R.id.super_qq:
                if(bean!=null){
                    ShareUtlis.shareToQQ(bean.getNickname(), bean.getHead_portrait(),this);
                }
                break;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_add_friend;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class sees every result, whatever the codes.
        super.onActivityResult(requestCode, resultCode, data);
        // Pass QQ SDK results on to this listener
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104||resultCode==11103) {
                // Only the listed request and result code pairs are handed to the SDK, which
                // reports back through the IUiListener callbacks below; any other result is
                // ignored here.
                Tencent.handleResultData(data, this);
            }

        }
    }
    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
