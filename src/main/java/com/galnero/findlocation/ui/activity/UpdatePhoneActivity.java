/*
 * Handles changing the account's phone number. initViews shows the stored number with its middle
 * digits masked. The get-code button validates the entered number and asks the server for an SMS
 * code, then starts the countdown on that button. The submit button checks the number and code and
 * posts them with the session token. On success it saves the new number locally and closes the
 * screen.
 */
package com.galnero.findlocation.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.custom.SelfDialog;
import com.galnero.findlocation.utils.CaptchaTimeCount;
import com.galnero.findlocation.utils.RegexUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen for rebinding the account's phone number; the views are bound by
 * UpdatePhoneActivity_ViewBinding and the clicks are routed to onViewClicked.
 */
public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.super_oldPhone)
    SuperTextView superOldPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.mess)
    TextView mess;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Created once in initViews and started only from getCode's success callback, so it must exist
     * before the get-code button can be used.
     */
    private CaptchaTimeCount mCaptchaTimeCount;

    @Override
    protected int getContentResId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void onUIReady() {
        mTitle.setText("更换手机号");
    }

    @Override
    public void initViews() {
        // Reads the number saved under "mobile", the same key that submitData overwrites after a
        // successful change.
        String mobile = SpfUtils.getString("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            // Mask the middle digits of the stored number
            StringBuilder builder = new StringBuilder();
            // Indices 3 to 6 become '*', so an 11-digit "12345678901" shows as "123****8901"; a
            // number shorter than 4 characters shows fewer or no stars.
            for (int i = 0; i < mobile.length(); i++) {
                char c = mobile.charAt(i);
                if (i >= 3 && i <= 6) {
                    builder.append('*');
                } else {
                    builder.append(c);
                }
            }
            superOldPhone.setRightString(builder.toString());
        }
        // Arguments 60000 and 1000 are passed in milliseconds along with the button whose text the
        // countdown drives.
        mCaptchaTimeCount = new CaptchaTimeCount(60000, 1000, tvGetCode, this);
        int length = etPhone.getText().length();
        // Moves the cursor to the end of any text already in the phone field.
        etPhone.setSelection(length);
    }

    @OnClick({R.id.iv_back, R.id.super_submit, R.id.tv_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.super_submit:
                // Submit checks both inputs before any request is made; get-code, by contrast,
                // checks only the phone.
                String phone = etPhone.getText().toString();
                String code = etCode.getText().toString();

                // RegexUtils.isMobileSimple decides whether the number is acceptable, so a bad
                // number never reaches the server.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showToast("手机号有误！");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("验证码不能为空！");
                    return;
                }

                submitData();
                break;
        }
    }

    /**
     * Shows the progress indicator before validating, so the early-return path must dismiss it
     * itself; on the request path, Finish dismisses it.
     */
    private void getCode() {
        showHD();
        String phone = etPhone.getText().toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            dismissHD();
            ToastUtils.showToast("请输入正确手机号！");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        ApiService.POST_SERVICE(this, "http://api.example/front/user/sendSms", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int statusCode, JSONObject data, String message) {
                toast(message);
                // The countdown starts only after the server accepts the SMS request, so a failed
                // send leaves the button usable at once.
                mCaptchaTimeCount.start();
                // Makes the code field focusable and focuses it so the user can type the received
                // code straight away.
                etCode.setFocusable(true);
                etCode.setFocusableInTouchMode(true);
                etCode.requestFocus();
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

    private void showQuit() {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("是否换绑手机号");
        selfDialog.setCancel(getResources().getColor(R.color.color_999));
        selfDialog.setSure(getResources().getColor(R.color.theme_color));
        selfDialog.setMessage("换绑其他手机号码后，当前账户将\n解除关联。");
        selfDialog.setYesOnclickListener("确认换绑", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                submitData();
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("再想想", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /**
     * Sends the trimmed phone, the code and the token from getToken to the update endpoint.
     */
    private void submitData() {
        showHD();
        String token = getToken();
        final String phone = etPhone.getText().toString().trim();
        String codeS = etCode.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", codeS);
        params.put("token", token);
        ApiService.POST_SERVICE(this, "http://api.example/front/user/updatePhone", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int statusCode, JSONObject data, String message) {
                // Stores the new number under "mobile" so the masked display reads it next time,
                // then closes the screen.
                SpfUtils.saveString("mobile", phone);
                dismissHD();
                finish();
            }

            @Override
            public void requestFailure(int statusCode, String message) {
                // Finish is empty here, so success and failure each dismiss the progress indicator
                // themselves.
                dismissHD();
                ToastUtils.showToast(message);
            }

            @Override
            public void Finish() {

            }
        });
    }
}
