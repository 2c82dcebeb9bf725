/*
 * Lets a member type a phone number and send a friend request for it. Typing swaps the contact row
 * for an add row that echoes the number. Tapping the add row or the add-contact entry first checks
 * the stored vip flag, and non-members get a prompt that leads to VipPayActivity. For members, the
 * add row saves the typed number in phone and opens AddDialogFragment with it. The fragment's
 * onFragmentInteraction callback then validates that number and posts it, opening
 * AddResultActivity on success.
 */
package com.galnero.findlocation.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.custom.PowerfulEditText;
import com.galnero.findlocation.ui.fragment.AddDialogFragment;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.RegexUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchAddActivity extends BaseActivity implements AddDialogFragment.OnFragmentInteractionListener {
    @BindView(R.id.ed_phone)
    PowerfulEditText edPhone;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.layout_contact)
    RelativeLayout layoutContact;
    @BindView(R.id.add_phone)
    TextView addPhone;
    /**
     * Set only when a member taps the add row; onFragmentInteraction and AddFriend read it, so it
     * is null before that tap.
     */
    private String phone;

    @Override
    protected int getContentResId() {
        return R.layout.activity_search_add;
    }

    @Override
    protected void onUIReady() {
    }

    @Override
    public void initViews() {
        // The listener updates the rows on every change to the field, including deletions.
        edPhone.addTextListener(new PowerfulEditText.TextListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int visibility = layoutContact.getVisibility();
                // Any non-empty text shows the add row and echoes the text; empty text brings the
                // contact row back. The visibility checks only avoid redundant switches: typing
                // '1' then '13' switches rows once but sets addPhone twice.
                if (s.length() >= 1) {
                    if (visibility != View.GONE) {
                        layoutContact.setVisibility(View.GONE);
                        layoutAdd.setVisibility(View.VISIBLE);
                    }
                    addPhone.setText(s);
                } else {
                    if (visibility == View.GONE) {
                        layoutContact.setVisibility(View.VISIBLE);
                        layoutAdd.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_addContact, R.id.layout_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_addContact:
                // Membership is read from preferences as an int, and only 1 counts, so a missing
                // or different value leads to the prompt.
                if (SpfUtils.getInt("vip") == 1) {
                    ActivityUtils.startActivity(ContactActivity.class);
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.mipmap.logo);//设置图标
                    builder.setTitle("会员提醒");//设置标题
                    builder.setMessage("您尚未开通会员，开通后可使用");//设置信息
                    //设置确定新托按钮
                    builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The payment screen opens on top, so this activity stays beneath it
                            // on the back stack.
                            startActivity(new Intent(SearchAddActivity.this, VipPayActivity.class));
                            dialogInterface.cancel();
                        }
                    });
                    //设置取消按钮
                    builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //让弹窗消失
                            dialogInterface.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    // getButton is called after show, because the dialog's buttons are set up when
                    // it is shown; the colour changes depend on that order.
                    alertDialog.show();
                    //更改按钮颜色
                    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
//设置颜色
                    positiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    negativeButton.setTextColor(getResources().getColor(R.color.color_66));
                }
                break;
            case R.id.layout_add:
                // Same vip gate as the add-contact entry, but a member gets the add dialog instead
                // of the contact list.
                if (SpfUtils.getInt("vip") == 1) {
                    // Captured here, so the later fragment callback uses the number as it was when
                    // the dialog opened, even if the field changes afterwards.
                    phone = edPhone.getText().toString();
                    AddDialogFragment dialog = AddDialogFragment.newInstance(phone);
                    dialog.show(getSupportFragmentManager(), "add");
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.mipmap.logo);//设置图标
                    builder.setTitle("会员提醒");//设置标题
                    builder.setMessage("您尚未开通会员，开通后可使用");//设置信息
                    //设置确定新托按钮
                    builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(SearchAddActivity.this, VipPayActivity.class));
                            dialogInterface.cancel();
                        }
                    });
                    //设置取消按钮
                    builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //让弹窗消失
                            dialogInterface.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    //更改按钮颜色
                    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
//设置颜色
                    positiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    negativeButton.setTextColor(getResources().getColor(R.color.color_66));
                }
                break;
        }
    }

    @Override
    public void onFragmentInteraction() {
        // RegexUtils.isMobileSimple decides validity; an invalid number sends nothing and only
        // shows a toast.
        if (RegexUtils.isMobileSimple(phone)) {
            AddFriend();
        } else {
            ToastUtils.showToast("输入的手机号不正确！");
        }
    }

    /**
     * Sends the number as both nickname and phone, with the session token from getToken; a
     * progress indicator shows until one of the callbacks dismisses it.
     */
    private void AddFriend() {
        showHD();
        final String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("nickname", phone);
        params.put("phone", phone);
        ApiService.POST_SERVICE(this, "http://backend.example/front/userFriend/searchPhone", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int result, JSONObject response, String msg) {
                dismissHD();
                // On success the result screen opens and this one finishes, so Back does not
                // return to the search.
                ActivityUtils.startActivity(AddResultActivity.class);
                finish();
            }

            @Override
            public void requestFailure(int code, String moreInfo) {
                // On failure the screen stays open with the typed number, so the user can try
                // again.
                ToastUtils.showToast(moreInfo);
                dismissHD();
            }

            // Left empty; each of the other two callbacks dismisses the indicator itself.
            @Override
            public void Finish() {

            }
        });
    }
}
