/*
 * Lists the device's phone contacts so the user can add friends by phone number. Once the contacts
 * permission is granted, it loads the first page of the user's friends, reads and normalises the
 * local numbers, marks contacts already in the friend list, and shows them in a sorted, searchable
 * index. Tapping a friend returns that number to the caller. Tapping anyone else opens
 * AddDialogFragment, whose confirmation comes back through onFragmentInteraction and sends an add
 * request. The `phone` field carries the tapped number from the item click to that callback.
 */
package com.galnero.findlocation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.helper.Logger;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.ContactBean;
import com.galnero.findlocation.bean.FriendBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.adapter.ContactsAdapter;
import com.galnero.findlocation.ui.fragment.AddDialogFragment;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.RegexUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.json.JSONObject;

public class ContactActivity extends BaseActivity implements AddDialogFragment.OnFragmentInteractionListener {

    @BindView(R.id.mRecycler)
    IndexableLayout mRecycler;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.searchview)
    SearchView mSearchview;

    /**
     * The list shown in the index; it is sorted in place and restored from searchContactLists when
     * the search is cleared.
     */
    private List<ContactBean> mDatas = new ArrayList<>();
    private ContactsAdapter mContactAdapter;
    private View empty_layout;
    private View per_error_layout;
    /**
     * A query typed before any list exists, kept lowercase so bindDatas can apply it after
     * binding.
     */
    private String mQueryText;
    /**
     * A copy of the contacts taken before sorting, used only to refill mDatas when the query
     * becomes empty.
     */
    List<ContactBean> searchContactLists = new ArrayList<>();
    private FriendBean mFriendBean;

    @Override
    protected void onUIReady() {
        mTitle.setText("手机号添加好友");
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Everything depends on the permission result; if it is denied, nothing is loaded and the
        // list stays empty.
        initPermission();
    }

    private void setListener() {
        mSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView's default; filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                bindQueryText(s);
                return false;
            }
        });

        mContactAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ContactBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ContactBean entity) {
                // Stored before branching, so the dialog callback later sees the number of the row
                // that was tapped.
                phone = entity.getNumber();
                // Contacts who are already friends skip the dialog; their number goes back to the
                // caller with RESULT_OK.
                if (entity.isFriend()){
                    Intent intent = new Intent();
                    intent.putExtra("phone",entity.getNumber());
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    AddDialogFragment.newInstance(phone).show(getSupportFragmentManager(), "add");
                }
            }
        });
    }

    public void bindDatas(List<ContactBean> list) {
        // The adapter receives the list of header drawables from getImageHeader along with the
        // contacts.
        mContactAdapter = new ContactsAdapter(this, list, getImageHeader());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setStickyEnable(false);
        mRecycler.setOverlayStyle_MaterialDesign(R.color.theme_color);
        mRecycler.setCompareMode(2);
        mRecycler.setAdapter(mContactAdapter);
        // Sorts the passed list itself, which is mDatas, using ContactBean's natural ordering,
        // before handing it to the adapter.
        Collections.sort(list);
        mContactAdapter.setDatas(list);

        // Applies a query that arrived before the adapter existed.
        if (mQueryText != null) {
            mContactAdapter.getFilter().filter(mQueryText);
        }
        // Listeners are attached only here because they need mContactAdapter, which is created on
        // the line above.
        setListener();
    }

    public void bindQueryText(String queryText) {

        if (mDatas == null) {
            mQueryText = queryText.toLowerCase();
            return;
        }

        // Any non-empty query is filtered in lowercase; clearing the box refills mDatas from the
        // saved copy and refreshes the adapter.
        if (!TextUtils.isEmpty(queryText)) {
            mContactAdapter.getFilter().filter(queryText.toLowerCase());
        } else {
            mDatas.clear();
            mDatas.addAll(searchContactLists);
            mContactAdapter.notifyDataSetChanged();
        }
    }

    private void initPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_CONTACTS")
                .onGranted(permissions -> {
                    // Friends are fetched first; the device contacts are read only after the
                    // response arrives, in getContact.
                    getFriendList();
                })
                .onDenied(permissions -> {

                })
                .start();
    }

    private void getContact(FriendBean bean) {
        List<ContactBean> contactLists = ContactActivity.getContactList(this);

        // If the cursor was null or no number passed the filters, nothing is bound and the index
        // stays empty.
        if (null == contactLists || contactLists.isEmpty()) {
            return;
        }

        List<FriendBean.DataBean> data = bean.getData();
        // Each contact is compared with every friend by exact string equality on the cleaned
        // 11-character number, costing contacts times friends checks.
        for (ContactBean contactBean : contactLists) {

            for (FriendBean.DataBean friend : data) {
                if (friend.getPhone().equals(contactBean.getNumber())) {
                    contactBean.setFriend(true);
                }
            }
            mDatas.add(contactBean);
        }

        if (null != mDatas && !mDatas.isEmpty()) {
            // The unsorted copy is taken before bindDatas sorts mDatas.
            searchContactLists.addAll(mDatas);
            bindDatas(mDatas);
        }
    }

    private void getFriendList() {
        Map<String, String> params = new HashMap<>();
        // Only page 1 with 50 entries is requested, so friends beyond the first 50 are never
        // marked.
        params.put("token", getToken());
        params.put("page", "1");
        params.put("pageSize", "50");
        ApiService.POST_SERVICE(ContactActivity.this, "http://api.example/front/userFriend/getFriendList", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject mData, String msg) {
                mFriendBean = new Gson().fromJson(mData.toString(), FriendBean.class);
                getContact(mFriendBean);
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });
    }

    public static List<ContactBean> getContactList(Context context) {
        List<ContactBean> localContacts = new ArrayList<>();

        // A null projection reads all columns of every Data row; rows whose number column is empty
        // are skipped below.
        Cursor phoneCursor = context.getContentResolver().query(Data.CONTENT_URI, null, null, null, null);
        if (phoneCursor == null) {
            // Returns null rather than an empty list when the query fails, and getContact treats
            // both cases the same way.
            return null;
        } else {
            Logger.d("SMSHelper", "cursor.getCount():" + phoneCursor.getCount());
            while (phoneCursor.moveToNext()) {
                String name = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME));
                String number = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Strips the listed ASCII and full-width punctuation as well as spaces, for
                // example "+86 138-0013-8000" becomes "8613800138000".
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
                number = number.replaceAll(regEx, "");

                // Numbers shorter than 11 characters are dropped, and longer ones keep only their
                // last 11, so "8613800138000" becomes "13800138000".
                if (number.length() < 11) {
                    continue;
                }

                if (number.length() > 11) {
                    number = number.substring(number.length() - 11);
                }

                if (!RegexUtils.isMobileSimple(number)){
                    continue;
                }

                number = number.replace(" ", "").replace("-", "");

                if (!TextUtils.isDigitsOnly(number)){
                    continue;
                }

                // Contacts without a display name are listed under their number.
                if (TextUtils.isEmpty(name)) {
                    name = number;
                }
                ContactBean contact = new ContactBean(name, number);
                localContacts.add(contact);
            }
            phoneCursor.close();
        }
        return localContacts;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private String phone;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onFragmentInteraction() {
        // Checks the number saved by the item click again before sending the request.
        if (RegexUtils.isMobileSimple(phone)){
            AddFriend();
        }else {
            ToastUtils.showToast("输入的手机号不正确！");
        }
    }

    private ArrayList<Integer> getImageHeader() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.header_1);
        list.add(R.drawable.header_2);
        list.add(R.drawable.header_3);
        list.add(R.drawable.header_4);
        list.add(R.drawable.header_6);
        list.add(R.drawable.header_7);
        list.add(R.drawable.header_8);
        list.add(R.drawable.header_9);
        list.add(R.drawable.header_10);
        list.add(R.drawable.header_11);
        list.add(R.drawable.header_12);
        list.add(R.drawable.header_13);
        list.add(R.drawable.header_14);
        list.add(R.drawable.header_15);
        list.add(R.drawable.header_16);
        list.add(R.drawable.header_17);
        list.add(R.drawable.header_18);
        list.add(R.drawable.header_19);
        list.add(R.drawable.header_20);
        list.add(R.drawable.header_21);
        list.add(R.drawable.header_22);
        list.add(R.drawable.header_23);
        list.add(R.drawable.header_24);
        list.add(R.drawable.header_25);
        list.add(R.drawable.header_27);
        list.add(R.drawable.header_28);
        list.add(R.drawable.header_29);
        return list;
    }

    private void AddFriend() {
        showHD();
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The same phone value is sent as both nickname and phone.
        params.put("nickname", phone);
        params.put("phone", phone);
        ApiService.POST_SERVICE(ContactActivity.this,
                "http://api.example/front/userFriend/searchPhone",
                params, new OnRequestDataListener() {
                    @Override
                    public void requestSuccess(int code, JSONObject mData, String msg) {
                        // On success, this screen is replaced by AddResultActivity.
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
                        // Runs at the end of the request as well, so the progress dialog is
                        // dismissed here too.
                        dismissHD();
                    }
                });
    }
}
