/*
 * Shows and edits one friend's settings; the friend is picked by the "user_id" extra. initViews
 * loads the relation choices and posts a lookup. The reply fills the name, remark, relation and
 * masked phone rows and sets the invisibility switch. Later edits go straight to the server: the
 * switch posts the invisible flag, the relation dialog posts the chosen relation, the remark row
 * hands off to NickActivity and reads the new remark back in onActivityResult, and the delete
 * dialog posts a deletion. mChecked is shared by the switch listener and the two places that set
 * the switch from code, so only user toggles made after loading reach the server.
 */
package com.galnero.findlocation.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.FriendDetailBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.dialog.RelationDialogFragment;
import com.galnero.findlocation.ui.fragment.CommonDialogFragment;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FriendDetailsActivity extends BaseActivity implements CommonDialogFragment.OnFragmentInteractionListener, RelationDialogFragment.Listener {
    /**
     * Request code that onActivityResult matches to pick out the reply from NickActivity.
     */
    private static final int NICK_REQUEST_CODE = 1001;
    /**
     * Result code this screen returns to its caller after a successful deletion, distinct from
     * RESULT_OK.
     */
    private static final int DELETE_RESULT = 110;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.super_location)
    SuperTextView superLocation;
    @BindView(R.id.super_deleteFriend)
    SuperTextView superDeleteFriend;
    @BindView(R.id.super_nick)
    SuperTextView superNick;
    @BindView(R.id.super_remark)
    SuperTextView superRemark;
    @BindView(R.id.super_relative)
    SuperTextView superRelative;
    @BindView(R.id.super_phone)
    SuperTextView superPhone;

    /**
     * Set from the lookup reply and null until it arrives, which the switch listener checks before
     * posting anything.
     */
    private FriendDetailBean.DataBean detailBean;
    /**
     * Friend id from the intent, sent as the id for the lookup, deletion and relation requests;
     * setLocation sends the id from detailBean instead.
     */
    private String userId;
    /**
     * Choices shown by the relation dialog, read from the relation string array resource.
     */
    private List<String> relationList;
    /**
     * Relation last shown, set from the lookup and again after a relation save succeeds.
     */
    private String mRelation;
    /**
     * Gate for the switch listener: false until details load and while the switch is set from
     * code, so those changes are not posted back.
     */
    private boolean mChecked = false;

    @Override
    protected int getContentResId() {
        return R.layout.activity_friend_edit;
    }

    @Override
    protected void onUIReady() {
        mTitle.setText("好友设置");
    }

    @Override
    public void initViews() {
        // Arrays.asList gives a fixed-size list backed by the resource array.
        relationList = Arrays.asList(getResources().getStringArray(R.array.relation));
        userId = getIntent().getStringExtra("user_id");
        initData(userId);
        setListener();
    }

    private void setListener() {
        superLocation.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            // Toggles made before details load, or while mChecked is false, are ignored; a checked
            // switch sends 1 and an unchecked one sends 0.
            if (mChecked && null != detailBean)
                setLocation(isChecked ? 1 : 0);
        });
    }

    private void initData(String id) {
        // The loading indicator is dismissed in Finish, after either success or failure.
        showHD();
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        ApiService.POST_SERVICE_DATA(this, "http://api.example/front/userFriend/getFriendById", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int result, JSONObject jsObj, String message) {
                // The whole jsObj is mapped onto FriendDetailBean.DataBean.
                detailBean = new Gson().fromJson(jsObj.toString(), FriendDetailBean.DataBean.class);
                superNick.setRightString(detailBean.getName());
                superRemark.setRightString(detailBean.getNickname());
                mRelation = detailBean.getRelation();
                superRelative.setRightString(mRelation);
                String phone = detailBean.getPhone();
                // Only phones longer than 6 characters are masked and shown; an empty or shorter
                // phone leaves the row unchanged.
                if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
                    //字符串手机号屏蔽,这里使用StringBuilder
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < phone.length(); i++) {
                        char mChar = phone.charAt(i);
                        // Positions 3 to 6 become '*': "13812345678" gives "138****5678", and a
                        // 7-character number keeps only its first three characters.
                        builder.append(i < 3 || i > 6 ? mChar : '*');
                    }
                    superPhone.setRightString(builder);
                }
                //根据隐身状态设置开关
                if (detailBean.getInvisible().equals("1")) {
                    // An invisible value of "1" checks the switch and any other value unchecks it;
                    // mChecked is still false here, so the listener does not post this change.
                    superLocation.setSwitchIsChecked(true);
                } else {
                    superLocation.setSwitchIsChecked(false);
                }
                // From here on, switch changes come from the user and are posted.
                mChecked = true;
            }

            @Override
            public void Finish() {
                dismissHD();
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Bound to four views; the switch has its own listener, set in setListener.
     */
    @OnClick({R.id.iv_back, R.id.super_deleteFriend, R.id.super_remark, R.id.super_relative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.super_deleteFriend:
                // Confirming calls onFragmentInteraction, which starts the deletion.
                CommonDialogFragment.newInstance("删除好友", "是否确认删除好友？", "确定", "取消").show(getSupportFragmentManager(), "delete");
                break;
            case R.id.super_remark:
                // The remark currently shown is passed along, together with the friend id and the
                // save endpoint.
                String nick = superRemark.getRightString();
                Intent intent = new Intent();
                intent.setClass(FriendDetailsActivity.this, NickActivity.class);
                intent.putExtra("nick", nick);
                intent.putExtra("friend_id", userId);
                intent.putExtra("link", "http://api.example/front/userFriend/saveNickname");
                intent.putExtra("fridendetila", "1");

                // The reply comes back in onActivityResult under NICK_REQUEST_CODE.
                startActivityForResult(intent, NICK_REQUEST_CODE);
                break;
            case R.id.super_relative:
                // The chosen item comes back through onItemClicked.
                RelationDialogFragment.newInstance(relationList).show(getSupportFragmentManager(), "relation");
                break;
            default:
                break;
        }
    }

    /**
     * 保存好友备注
     */

    private void saveNick(String rightString) {
        showHD();
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("friend_id", userId);
        params.put("friend_nickname", rightString);
        ApiService.POST_SERVICE(this, "http://api.example/front/userFriend/saveNickname", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsObj, String msg) {
                ToastUtils.showToast(msg);
                setResult(RESULT_OK);
                finish();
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
     * 开关是否是隐形还是显示
     *
     * @param isChecked
     */
    private void setLocation(int isChecked) {
        // No loading indicator is shown, and a success reply changes nothing because the switch
        // already shows the new state.
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("invisible", isChecked + "");//是否隐形 0，显示；1，隐形
        params.put("token", token);
        // Uses the id from the loaded details, which is why the listener requires detailBean to be
        // non-null.
        params.put("id", detailBean.getId());
        ApiService.POST_SERVICE_DATA(FriendDetailsActivity.this, "http://api.example/front/userFriend/saveInvisible",
                params, new OnRequestDataListener() {
                    @Override
                    public void requestSuccess(int code, JSONObject jsObj, String message) {

                    }

                    @Override
                    public void requestFailure(int code, String msg) {
                        ToastUtils.showToast(msg);
                        // the server keeps the old state: the switch shows it again, sending nothing
                        mChecked = false;
                        // The switch is set to the opposite of what was sent: a failed request
                        // that sent 1 after a check leaves the switch unchecked again.
                        superLocation.setSwitchIsChecked(isChecked == 0);
                        mChecked = true;
                    }

                    @Override
                    public void Finish() {
                    }

                });
    }

    /**
     * 删除好友确定
     */
    @Override
    public void onFragmentInteraction() {
        // The delete confirmation is the only CommonDialogFragment this screen shows, so any
        // confirmation deletes.
        deleteFriend();
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        // Finish does nothing here, so the indicator is dismissed in the failure path; on success
        // the screen finishes.
        showHD();
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        params.put("token", token);
        ApiService.POST_SERVICE_DATA(this, "http://api.example/front/userFriend/deleteFriendById ", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsObj, String msg) {
                ToastUtils.showToast(msg);
                // The caller sees DELETE_RESULT instead of RESULT_OK, which tells it the friend is
                // gone.
                setResult(DELETE_RESULT);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the remark request that carries data updates the row, reading
        // the new remark from the "nick" extra; nothing is posted here.
        if (NICK_REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                String rightString = data.getStringExtra("nick");
                superRemark.setRightString(rightString);
            }
        }
    }

    @Override
    public void onItemClicked(int which, String relation) {
        // The index is ignored; only the relation text is sent.
        updateRelation(relation);
    }

    /**
     * 更新和好友的关系
     *
     * @param relation
     */
    private void updateRelation(final String relation) {
        // Reads the token from SpfUtils, while the other requests here call getToken.
        String token = SpfUtils.getString("token");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("relation", relation);
        params.put("id", userId);
        ApiService.POST_SERVICE(this, "http://api.example/front/userFriend/saveRelation", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jsObj, String msg) {
                // The row changes only after the server accepts; a failure keeps the old relation
                // and shows the message.
                superRelative.setRightString(relation);
                mRelation = relation;
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
            }

        });
    }
}
