/*
 * Shows the VIP membership packages and takes the user through paying for one. initData loads the
 * member's end time and the package list, and pre-selects a default package. A tap on a package
 * changes the selection. Paying requires the agreement toggle to be on and a confirmation in
 * VipNoticeDialog. paySubmit then fetches WeChat payment parameters from the server and hands them
 * to the WeChat SDK. The payment result comes back as an EventBus WeiXin event, which closes the
 * screen on success.
 */
package com.galnero.findlocation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.bean.MealBean;
import com.galnero.findlocation.bean.WeiXin;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.adapter.MealAdapter;
import com.galnero.findlocation.ui.dialog.VipNoticeDialog;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.galnero.findlocation.utils.UserInfoUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipPayActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.mealRecycler)
    RecyclerView mealRecycler;
    @BindView(R.id.vip_Time)
    TextView vipTime;
    /**
     * Created and registered in initViews, then used by paySubmit to send the payment request.
     */
    private IWXAPI wxAPI;
    private MealAdapter mMealAdapter;
    private String agreeStr;
    /**
     * The selected package id and its amount are first set to the default from initData, replaced
     * by package taps, and sent by paySubmit.
     */
    private String mSetmeal_id;
    private String entityName;
    private String payMoney = "";
    /**
     * Flipped by the agreement row; the pay button does nothing but warn while this is false.
     */
    private boolean isAgree = false;
    private VipNoticeDialog vipNoticeDialog;
    private RelativeLayout vip_xyagree_rel;
    private ImageView vip_xyagree_img;
    private TextView vip_HYFFXY_tv, vip_YSXY_TV;

    @Override
    protected int getContentResId() {
        return R.layout.activity_vip_pay;
    }

    @Override
    protected void onUIReady() {
        int vip = getIntent().getIntExtra("vip", 2);
        String nick = getIntent().getStringExtra("nick");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times in the activity's life, so registration is guarded; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The app id is registered with the same value the API was created with, before any PayReq
        // is sent.
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");

        // Starts with no data; the getPayList response fills it through setNewData.
        mMealAdapter = new MealAdapter(null);
        mealRecycler.setLayoutManager(new LinearLayoutManager(this));
        mealRecycler.setAdapter(mMealAdapter);
        // These views are looked up by hand rather than bound, and setListener needs them, so they
        // must be found first.
        vip_xyagree_rel = findViewById(R.id.vip_xyagree_rel);
        vip_xyagree_img = findViewById(R.id.vip_xyagree_img);
        vip_HYFFXY_tv = findViewById(R.id.vip_HYFFXY_tv);
        vip_YSXY_TV = findViewById(R.id.vip_YSXY_TV);
        setListener();
    }

    @OnClick({R.id.iv_back, R.id.tv_close, R.id.tv_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Returns RESULT_OK, the same result the hardware back key gives in onKeyDown.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_close:
                ActivityUtils.startActivity(PayRecordActivity.class);
                break;
            case R.id.tv_open:
                // Only a confirmation in the notice dialog starts paySubmit; cancelling leaves
                // everything unchanged.
                if (isAgree) {
                    vipNoticeDialog = new VipNoticeDialog(this);
                    vipNoticeDialog.show();
                    vipNoticeDialog.setOnItemClickLicener(new VipNoticeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            paySubmit();
                        }

                        @Override
                        public void isCancle() {

                        }
                    });
                } else {
                    ToastUtils.showToast("请先阅读并同意会员付费协议");
                }
                break;
        }
    }

    private void setListener() {
        vip_xyagree_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the flag and the radio image in step, so the image always shows the state
                // the pay button checks.
                if (isAgree) {
                    isAgree = false;
                    vip_xyagree_img.setImageResource(R.mipmap.vip_radio_off);
                } else {
                    isAgree = true;
                    vip_xyagree_img.setImageResource(R.mipmap.vip_radio_on);
                }
            }
        });

        vip_HYFFXY_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement document only once the storage permissions are granted; a
                // denial finishes this whole activity.
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                //请求成功
                                startActivity(new Intent(VipPayActivity.this, ShowFileActivity.class).putExtra("url", "ffhyxy.doc").putExtra("name", "会员付费协议"));
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {
                                //请求权限被拒绝
                                finish();
                            }
                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        });

        vip_YSXY_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the membership agreement, but for the privacy document.
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                //请求成功
                                startActivity(new Intent(VipPayActivity.this, ShowFileActivity.class).putExtra("url", "ysxy.doc").putExtra("name", "隐私协议"));
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {
                                //请求权限被拒绝
                                finish();
                            }
                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        });
        mMealAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped package's id and money, then marks only that row as selected.
                List<MealBean.DataBean> data = mMealAdapter.getData();
                mSetmeal_id = data.get(position).getId();
                payMoney = data.get(position).getMoney();

                // With three packages and position 2 tapped, the selected flags become 0, 0 and 1.
                for (int i = 0; i < data.size(); i++) {
                    MealBean.DataBean dataBean = data.get(i);
                    if(position == i){
                        dataBean.setSelected(1);
                    }else{
                        dataBean.setSelected(0);
                    }
                }

                mMealAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        // Both requests share one params map and one progress indicator; each Finish callback
        // dismisses it.
        showHD();
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        //我的套餐
        ApiService.POST_SERVICE_DATA(VipPayActivity.this, "http://api.example/front/user/getUser", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int statusCode, JSONObject data, String message) {
                InfoBean bean= new Gson().fromJson(data.toString(),InfoBean.class);
                // An empty end time is shown as "---".
                if(TextUtils.isEmpty(bean.getEndTime())){
                    vipTime.setText("---");
                }else {
                    vipTime.setText(bean.getEndTime());
                }
            }

            @Override
            public void requestFailure(int statusCode, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });

        ApiService.POST_SERVICE(VipPayActivity.this, "http://api.example/front/user/getPayList", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int statusCode, JSONObject data, String message) {
                MealBean bean = new Gson().fromJson(data.toString(), MealBean.class);
                if(bean.getData() != null){
                    List<MealBean.DataBean> data1 = bean.getData();

                    // Every package whose type is "2" is flagged as selected.
                    for(int i = 0;i<data1.size();i++){
                        if("2".equals(data1.get(i).getType())){
                            data1.get(i).setSelected(1);
                        }
                    }

                    // The default id and money come from the item at index 1 of the returned list.
                    mSetmeal_id = bean.getData().get(1).getId();
                    payMoney = bean.getData().get(1).getMoney();

                    mMealAdapter.setNewData(bean.getData());
                }
            }

            @Override
            public void requestFailure(int statusCode, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });

        params.put("identity", "hyfwxy");
    }

    //支付提交
    private void paySubmit() {
        // The indicator is shown before the check, so the early return dismisses it again.
        showHD();
        // A package id of "0" stops here without any request.
        if (mSetmeal_id.equals("0")) {
            dismissHD();
            return;
        }
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        //套餐金额
        params.put("money", payMoney);
        //套餐id
        params.put("payTypeId", mSetmeal_id);
        ApiService.POST_SERVICE_DATA(VipPayActivity.this, "http://api.example/front/user/wxPay", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int statusCode, JSONObject data, String message) {
                PayReq req = new PayReq();
                try {
                    // Each PayReq field is copied from the matching key in the server reply; if
                    // any key is missing, JSONException skips sendReq and nothing is sent.
                    req.appId = data.getString("appid");
                    req.nonceStr = data.getString("noncestr");
                    req.packageValue = data.getString("package");
                    req.sign = data.getString("sign");
                    req.partnerId = data.getString("partnerid");
                    req.prepayId = data.getString("prepayid");
                    req.timeStamp = data.getString("timestamp");
                    // Hands the signed request to the WeChat SDK; the outcome comes back later
                    // through onEventMainThread.
                    wxAPI.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFailure(int statusCode, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });
    }

    /**
     * Only events of type 3 are handled, as payment results; errCode 0 closes the screen, and any
     * other code leaves it open.
     */
    @Subscribe
    public void onEventMainThread(WeiXin event) {
        switch (event.getType()) {
            // payment result
            case 3:
                if (event.getErrCode() == 0) {
                    finish();
                }
                break;
        }
    }

    private void updateUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SpfUtils.getString("token"));
        ApiService.POST_SERVICE_DATA(this, "http://api.example/front/user/getUser", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int statusCode, JSONObject data, String message) {
                InfoBean bean = new Gson().fromJson(data.toString(), InfoBean.class);

                UserInfoUtils.initTrace(bean.getIdentity());
            }

            @Override
            public void requestFailure(int statusCode, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void Finish() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that RESULT_OK is set before finishing, matching the toolbar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onStart so the bus no longer holds this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
