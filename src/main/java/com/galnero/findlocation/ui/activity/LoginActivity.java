/*
 * Runs a login screen that signs in with a phone number and an SMS code. Each edit to either field
 * re-checks whether the login button is enabled. The get-code tap checks the number, posts it, and
 * on success moves focus to the code field and starts a countdown on tvGetCode. The login tap
 * requires the agreement checkbox, posts phone and code, saves the returned entity, mobile and
 * token through SpfUtils, and opens MainNewsActivity. Agreement links ask for storage permissions
 * and then open ShowFileActivity with a document file name and a title.
 */
package com.galnero.findlocation.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.inter.AgreeDilogListener;
import com.galnero.findlocation.ui.fragment.AgreeDialogFragment;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.CaptchaTimeCount;
import com.galnero.findlocation.utils.RegexUtils;
import com.galnero.findlocation.utils.SharedPreferencesUtil;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.SysUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.galnero.findlocation.utils.UserInfoUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AgreeDilogListener lets the first-run agreement dialog call back exit() or agree() on this
 * screen.
 */
public class LoginActivity extends BaseActivity implements AgreeDilogListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.super_login)
    SuperButton superLogin;
    @BindView(R.id.tv_privacy)//隐私协议
            TextView tvPrivacy;
    @BindView(R.id.tv_register)//用户协议
            TextView tvRegister;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    /**
     * Built once from the external storage root and used only in initViews, where it is passed to
     * SysUtils.deleteDirectory each time the views are initialized.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/findloactionwj";
    private TextView login_ffhyfwxy_tv, login_zgydrzfwtk_tv;

    @Override
    protected int getContentResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onUIReady() {
    }

    /**
     * Created in initViews with a 60000 ms total and a 1000 ms step tied to tvGetCode; getCode
     * starts it on success and resets it on failure.
     */
    private CaptchaTimeCount mCaptchaTimeCount;
    private String registerAgreement;
    private String privacyAgreement;

    @Override
    public void initViews() {
        login_ffhyfwxy_tv = findViewById(R.id.login_ffhyfwxy_tv);
        login_zgydrzfwtk_tv = findViewById(R.id.login_zgydrzfwtk_tv);
        SysUtils.deleteDirectory(filePath);
        // The dialog shows while "first_open" is false, which is also the default when the key is
        // unset; only agree() sets it true, so leaving through exit() brings the dialog back next
        // time. MainNewsActivity reads the same key.
        if (!SharedPreferencesUtil.getBoolean("first_open", false)) {
            AgreeDialogFragment mPermissionDialog = new AgreeDialogFragment();
            FragmentManager fm = getSupportFragmentManager();
            mPermissionDialog.show(fm, "fragment");
        }
        // 60000 ms in 1000 ms steps gives sixty one-second ticks on tvGetCode.
        mCaptchaTimeCount = new CaptchaTimeCount(60000, 1000, tvGetCode, this);
        // setListener dereferences the two hand-found views, so it must follow the findViewById
        // calls above.
        setListener();
    }

    private void setListener() {
        // Both watchers call judgeBtnState from onTextChanged, so the button follows every
        // keystroke, paste or deletion in either field.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                judgeBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                judgeBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opening a document first asks for read and write storage permission; if it is granted,
        // ShowFileActivity gets the document file under "url" and its title under "name"; if it is
        // denied, this login screen is closed.
        login_ffhyfwxy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        startActivity(new Intent(LoginActivity.this, ShowFileActivity.class).putExtra("url", "ffhyxy.doc").putExtra("name", "会员付费协议"));
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        LoginActivity.this.finish();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        });
        login_zgydrzfwtk_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        startActivity(new Intent(LoginActivity.this, ShowFileActivity.class).putExtra("url", "zgydrzfwtk.doc").putExtra("name", "中国移动认证服务条款"));
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        LoginActivity.this.finish();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        });
    }

    /**
     * Enables login only when the trimmed phone is exactly 11 characters and the trimmed code is
     * at least 4. For example, with an 11-digit phone, a code of "123" keeps it disabled, a fourth
     * digit enables it, and deleting one phone digit (10 left) disables it again. Only lengths are
     * checked here; the number's format is checked in getCode.
     */
    private void judgeBtnState() {
        if (etPhone.getText().toString().trim().length() == 11 && etCode.getText().toString().trim().length() >= 4) {
            superLogin.setEnabled(true);
            // setUseShape runs after setEnabled in both branches, so the button's shape is applied
            // again after every state change.
            superLogin.setUseShape();
        } else {
            superLogin.setEnabled(false);
            superLogin.setUseShape();
        }

    }

    /**
     * Clicks on the four bound ids arrive here; the two hand-found agreement views use the
     * listeners from setListener instead.
     */
    @OnClick({R.id.tv_getCode, R.id.super_login, R.id.tv_privacy, R.id.tv_register})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_getCode:
                //获取验证码
                getCode();
                break;
            case R.id.super_login:
                loadLogin();
                break;
            case R.id.tv_privacy:
                // Uses the same permission gate as the links in setListener, so a denial here also
                // closes the login screen.
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        startActivity(new Intent(LoginActivity.this, ShowFileActivity.class).putExtra("url", "ysxy.doc").putExtra("name", "隐私协议"));
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        LoginActivity.this.finish();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                //隐私政策
                break;
            case R.id.tv_register:
                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        startActivity(new Intent(LoginActivity.this, ShowFileActivity.class).putExtra("url", "yhxy.doc").putExtra("name", "用户协议"));
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        LoginActivity.this.finish();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                //用户协议
                break;
        }
    }

    /**
     * The only checks before posting are the checkbox and the field lengths from judgeBtnState,
     * because the button stays disabled until those lengths are met.
     */
    private void loadLogin() {
        if (!mCheckBox.isChecked()) {
            ToastUtils.showToast("请阅读并勾选下方相关协议");
            return;
        }
        // The indicator appears only after the checkbox check, so the early return has nothing to
        // dismiss; the Finish callback below hides it.
        showHD();
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        ApiService.POST_SERVICE_DATA(this, "http://app-service.example/front/user/login", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject obj, String msg) {
                try {
                    // A missing "entity" throws before anything is stored; a missing "password"
                    // throws after "ENTRY_NAME" is already saved. In either case the JSONException
                    // is only printed, so the user stays here with no message.
                    UserInfoUtils.initTrace(obj.getString("entity"));
                    //先把entity放到本地，entity是用户信息（Bean）
                    SpfUtils.saveString("ENTRY_NAME", obj.getString("entity"));
                    //拿到token
                    String token = obj.getString("password");
                    SpfUtils.saveString("open", "1");
                    SpfUtils.saveString("mobile", phone);
                    SpfUtils.saveString("token", token);
                    // Finishing right after starting MainNewsActivity removes this screen from the
                    // back stack, so back from the main screen does not return to login.
                    ActivityUtils.startActivity(MainNewsActivity.class);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {
                dismissHD();

            }
        });

    }

    /**
     * The indicator is shown before validation, so the invalid-number path must dismiss it itself:
     * no request is made and no Finish callback comes.
     */
    private void getCode() {
        showHD();
        final String phone = etPhone.getText().toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            dismissHD();
            ToastUtils.showToast("请输入正确手机号！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Sends only the phone; the server's message is shown on both success and failure.
        ApiService.POST_SERVICE(this, "http://app-service.example/front/user/sendSms", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject obj, String msg) {
                ToastUtils.showToast(msg);
                //获取焦点，光标移动到下一个输入框
                etCode.setFocusable(true);
                etCode.setFocusableInTouchMode(true);
                etCode.requestFocus();
                //开始倒计时
                mCaptchaTimeCount.start();
            }

            @Override
            public void requestFailure(int code, String msg) {
                // Resets the countdown before showing the server's failure message.
                mCaptchaTimeCount.reset();
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {
                dismissHD();

            }
        });

    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void agree() {
        SharedPreferencesUtil.putBoolean("first_open", true);

    }
}
