/*
 * Shows the signed-in user's profile menu. initData posts the stored token to load the user into
 * `bean`, shows the nickname and round avatar, and caches vip and user_id in SpfUtils, while a
 * second request fills `shareStr`. onViewClicked routes each menu row to another screen or closes
 * this one, and the VIP and edit screens are started for a result. onActivityResult reloads both
 * requests when those screens return RESULT_OK, and passes results to the Tencent SDK, which
 * reports back through the IUiListener methods here. The share dialog opens only after both
 * requests have succeeded.
 */
package com.galnero.findlocation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.fragment.ShareDialogFragment;
import com.galnero.findlocation.utils.ActivityUtils;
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

public class CenterActivity extends BaseActivity implements IUiListener {

    /**
     * Result code from InfoEditActivity that asks this screen to close as well, handled in
     * onActivityResult.
     */
    private static final int QUIT_RESULT_CODE = 101;
    /**
     * Despite its name, this is used as the request code for starting VipPayActivity.
     */
    private static final int VIP_RESULT_CODE = 103;
    /**
     * Request code shared by the header and settings rows, since both open InfoEditActivity.
     */
    private static final int SET_REQUESTION_CODE = 1001;
    private static final int NICK_REQUESTION_CODE = 1002;
    @BindView(R.id.super_vip)
    SuperTextView superVip;
    @BindView(R.id.super_location)
    SuperTextView superLocation;
    @BindView(R.id.super_look)
    SuperTextView superLook;
    @BindView(R.id.super_share)
    SuperTextView superShare;
    @BindView(R.id.super_guide)
    SuperTextView superGuide;
    @BindView(R.id.super_feedback)
    SuperTextView superFeedback;
    @BindView(R.id.super_set)
    SuperTextView superSet;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;

    /**
     * Stays null until getUser succeeds, which is why the VIP and share branches check it first.
     */
    private InfoBean bean;
    /**
     * Kept so onComplete can dismiss the dialog once sharing finishes.
     */
    private ShareDialogFragment dialogFragment;

    @Override
    protected int getContentResId() {
        return R.layout.activity_center;
    }

    @Override
    protected void onUIReady() {

    }

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void initData() {

        Map<String, String> params = new HashMap<>();
        // The same params map, holding only the token, is reused for the share-text request below.
        params.put("token", SpfUtils.getString("token"));
        ApiService.POST_SERVICE_DATA(CenterActivity.this,
                "http://api.example/front/user/getUser",
                params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject mData, String msg) {
                // The whole response object is mapped onto InfoBean by Gson field names.
                bean = new Gson().fromJson(mData.toString(), InfoBean.class);
                tvNick.setText(bean.getNickname());
                // The avatar URL is the stored upload_domain followed by the relative
                // head_portrait path.
                String DOMAIN = SpfUtils.getString("upload_domain");
                // Shows normal_header if loading fails, crops the image to a circle, and caches
                // the transformed result on disk.
                RequestOptions options = RequestOptions.errorOf(R.drawable.normal_header)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // The response arrives asynchronously, and Glide.with rejects a destroyed
                // activity, so the load is skipped once this screen is finishing or gone.
                if (!isDestroy(CenterActivity.this)) {
                    Glide.with(CenterActivity.this)
                            .load(DOMAIN + bean.getHead_portrait())
                            .apply(options)
                            .into(ivHeader);
                }

                // Persisted so the values outlive this screen; they are rewritten on every reload.
                SpfUtils.putInt("vip", bean.getVip());
                SpfUtils.saveString("user_id", bean.getUser_id());

            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {

            }
        });

        // Runs independently of the user request, so the two may finish in either order; shareStr
        // stays null on failure or if the key is missing.
        ApiService.GET_SERVICEDATA(CenterActivity.this,
                "http://api.example/api/other/msg",
                params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject mData, String msg) {
                try {
                    // Reads the response key "mag".
                    shareStr = mData.getString("mag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(int code, String msg) {

            }

            @Override
            public void Finish() {

            }
        });

    }

    /**
     * Share text, null until the GET request in initData succeeds.
     */
    private String shareStr;

    /**
     * Applies bold left text to all seven menu rows bound by ButterKnife.
     */
    private void initView() {
        superVip.setLeftTextIsBold(true);
        superLocation.setLeftTextIsBold(true);
        superLook.setLeftTextIsBold(true);
        superShare.setLeftTextIsBold(true);
        superGuide.setLeftTextIsBold(true);
        superFeedback.setLeftTextIsBold(true);
        superSet.setLeftTextIsBold(true);
    }

    @OnClick({R.id.iv_back, R.id.super_vip, R.id.super_location, R.id.super_look,
            R.id.super_share, R.id.super_guide, R.id.super_feedback, R.id.super_set,
            R.id.iv_header})
    public void onViewClicked(View view) {
        // One Intent per click, used only by the branches that start an activity with a result.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.super_vip:

                // Before the user has loaded, tapping VIP does nothing; otherwise it passes the
                // nickname, VIP flag and expiry time.
                if (null != bean) {
                    intent.putExtra("nick", bean.getNickname());
                    intent.putExtra("vip", bean.getVip());
                    intent.putExtra("time", bean.getVip_expire_time());
                    intent.setClass(CenterActivity.this, VipPayActivity.class);
                    startActivityForResult(intent, VIP_RESULT_CODE);
                }

                break;
            // The location row simply closes the screen, the same as the back button.
            case R.id.super_location:
                finish();
                break;
            case R.id.super_look:
                // Returns result code 1 to the caller, so the caller can tell this exit apart from
                // the others.
                setResult(1);
                finish();
                break;
            case R.id.super_share:
                // Both requests from initData must have succeeded; if either has not, a failure
                // toast is shown instead.
                if (null != shareStr && null != bean) {
                    dialogFragment = ShareDialogFragment.newInstance(bean.getNickname(), bean.getHead_portrait());
                    dialogFragment.show(getSupportFragmentManager(), "share");
                } else {
                    ToastUtils.showToast("数据获取失败！");
                }
                break;
            // The header and the settings row share the same target and request code, so their
            // results are handled identically.
            case R.id.iv_header:
                intent.setClass(CenterActivity.this, InfoEditActivity.class);
                startActivityForResult(intent, SET_REQUESTION_CODE);
                break;
            case R.id.super_guide:
                /**
                 * 指南
                 */
                ActivityUtils.startActivity(HelpActivity.class);
                break;
            case R.id.super_feedback:
                /**
                 * 反馈
                 */
                ActivityUtils.startActivity(FeedbackActivity.class);
                break;
            case R.id.super_set:
                intent.setClass(CenterActivity.this, InfoEditActivity.class);
                startActivityForResult(intent, SET_REQUESTION_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From InfoEditActivity, RESULT_OK reloads the profile, and QUIT_RESULT_CODE reports
        // RESULT_OK to this screen's own caller and closes it.
        if (SET_REQUESTION_CODE == requestCode) {
            if (resultCode == RESULT_OK) {
                initData();
            } else if (resultCode == QUIT_RESULT_CODE) {
                setResult(RESULT_OK);
                finish();
            }
        }

        // After VipPayActivity returns RESULT_OK, both requests are repeated so the VIP status is
        // refreshed.
        if (VIP_RESULT_CODE == requestCode) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        }

        // hand Tencent SDK results back to this listener
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        // Request code 10100 with result 10103, 10104 or 11103 is also sent to handleResultData,
        // with this activity as the listener.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        }
    }

    @Override
    public void onComplete(Object o) {
        // Closes the share dialog opened from the share row before confirming success.
        dialogFragment.dismiss();
        ToastUtils.showToast("分享成功！");
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }

    //activity是否被销毁
    public static boolean isDestroy(Activity mActivity) {
        // True for null, finishing, or destroyed; isDestroyed exists only from API 17
        // (JELLY_BEAN_MR1), so older devices rely on isFinishing alone.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

}
