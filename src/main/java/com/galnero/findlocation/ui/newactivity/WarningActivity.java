/*
 * Manages the user's emergency contacts and sends a help request to them. onUIReady builds the
 * list and wires the clicks, then getLXRLIST fetches the contacts from the server into
 * personAdapter. Adding (through AddLxrDialog) and deleting each post to the server and then call
 * getLXRLIST again, so the list and the add button always follow the server's copy. Adding and
 * sending are allowed only when the stored "vip" int is 1; otherwise a VipNoticeDialog offers
 * VipPayActivity. The help request sends the "location" text that HomeFragment's location listener
 * saves.
 */
package com.galnero.findlocation.ui.newactivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.entiys.JjLxrEntity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.adapter.WarningPersonAdapter;
import com.galnero.findlocation.ui.dialog.AddLxrDialog;
import com.galnero.findlocation.ui.dialog.VipNoticeDialog;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WarningActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView mTitle;
    private RecyclerView warnng_recy;
    /**
     * Holds the contacts from the last successful fetch; its size decides whether sending is
     * allowed and whether the add button shows.
     */
    private WarningPersonAdapter personAdapter;
    /**
     * Hidden once three or more contacts are listed, so no more can be added from this screen.
     */
    private Button addxxr_btn;
    private ImageView ljsend_img;
    /**
     * A new dialog is created on every tap of the add button; this field only keeps the latest
     * one.
     */
    private AddLxrDialog lxrDialog;

    @Override
    protected int getContentResId() {
        return R.layout.activity_warning;
    }

    @Override
    protected void onUIReady() {
        // Views and the adapter must exist before setOnclicer, which registers listeners on them;
        // getLXRLIST runs last because its callback writes to the adapter and the add button.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("紧急求助");
        warnng_recy = (RecyclerView) findViewById(R.id.warnng_recy);
        warnng_recy.setLayoutManager(new LinearLayoutManager(this));
        personAdapter = new WarningPersonAdapter(this);
        warnng_recy.setAdapter(personAdapter);
        addxxr_btn = (Button) findViewById(R.id.addxxr_btn);
        ljsend_img = (ImageView) findViewById(R.id.ljsend_img);
        Glide.with(this).load(R.drawable.ljsend).into(ljsend_img);
        setOnclicer();
        getLXRLIST();
    }

    public void setOnclicer(){
        iv_back.setOnClickListener(this);
        addxxr_btn.setOnClickListener(this);
        ljsend_img.setOnClickListener(this);
        // The adapter hands over a contact id, which goes straight to the server delete with no
        // confirmation step here.
        personAdapter.setOnitemClicer(new WarningPersonAdapter.OnitemClicer() {
            @Override
            public void delete(String id) {
                deletePseron(id);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.addxxr_btn:
                // Only a stored value of exactly 1 counts as VIP; any other value takes the
                // notice-dialog branch.
                if (SpfUtils.getInt("vip") == 1) {
                    lxrDialog = new AddLxrDialog(WarningActivity.this);
                    lxrDialog.show();
                    // The listener is set after show(); isSure passes the typed text to addPhone
                    // unchanged, with no format check here.
                    lxrDialog.setOnItemClickLicener(new AddLxrDialog.OnItemClickLicener() {
                        @Override
                        public void isSure(String account) {
                            addPhone(account);
                        }

                        @Override
                        public void isCancle() {

                        }
                    });
                } else {
                    // Confirming opens the payment screen on top; this activity is not finished,
                    // so back returns here.
                    final VipNoticeDialog vipNoticeDialog = new VipNoticeDialog(WarningActivity.this);
                    vipNoticeDialog.show();
                    vipNoticeDialog.setOnItemClickLicener(new VipNoticeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(WarningActivity.this, VipPayActivity.class));
                        }

                        @Override
                        public void isCancle() {

                        }
                    });
                }
                break;
            case R.id.ljsend_img:
                if (SpfUtils.getInt("vip") == 1) {
                    // The check uses the adapter's data, meaning the last fetched list rather than
                    // a fresh server answer.
                    if (personAdapter.getAdapterDatas().size() == 0) {
                        ToastUtils.showToast("请先添加联系人！");
                    } else {
                        sendMsg();
                    }

                } else {
                    final VipNoticeDialog vipNoticeDialog = new VipNoticeDialog(WarningActivity.this);
                    vipNoticeDialog.show();
                    vipNoticeDialog.setOnItemClickLicener(new VipNoticeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(WarningActivity.this, VipPayActivity.class));
                        }

                        @Override
                        public void isCancle() {

                        }
                    });
                }
                break;
        }
    }


    /**
     * 发送求助信息
     */
    private void sendMsg() {
        // Shows the HUD, then posts the token and saved location; each of the three callbacks
        // dismisses the HUD, so it closes on success, on failure and in Finish.
        showHD();
        String tk = SpfUtils.getString("token");
        Map<String, String> map = new HashMap<>();
        map.put("token", tk);
        map.put("token", tk);
        // The text saved under "location" by HomeFragment, for example a POI address, or its
        // placeholder when no POI was found.
        map.put("weizhi", SpfUtils.getString("location"));
        ApiService.POST_SERVICE(WarningActivity.this, "http://service.example/front/user/sendJinjiUser", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int status, JSONObject response, String msg) {
                dismissHD();
                ToastUtils.showToast("求助成功！");
            }

            @Override
            public void requestFailure(int status, String msg) {
                dismissHD();
                toast(msg);
            }

            @Override
            public void Finish() {
                // Also dismissing here closes the HUD on any path that reaches Finish without the
                // other two callbacks.
                dismissHD();
            }
        });
    }

    /**
     * 根据id删除联系人
     */
    private void deletePseron(String id) {
        // Posts the contact id for deletion; the list is not edited locally but refetched on
        // success.
        showHD();
        String tk = SpfUtils.getString("token");
        Map<String, String> map = new HashMap<>();
        map.put("token", tk);
        map.put("token", tk);
        map.put("id", id);
        ApiService.POST_SERVICE(WarningActivity.this, "http://service.example/front/user/delJinjiUser", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int status, JSONObject response, String msg) {
                dismissHD();
                ToastUtils.showToast("删除成功！");
                // Refetching makes the add button reappear when the count drops below three, e.g.
                // from 3 contacts to 2.
                getLXRLIST();
            }

            @Override
            public void requestFailure(int status, String msg) {
                dismissHD();
                toast(msg);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });
    }

    /**
     * 获取联系人列表
     */
    private void getLXRLIST() {
        // Shows no HUD, so it can run quietly on screen start and after add or delete.
        String tk = SpfUtils.getString("token");
        Map<String, String> map = new HashMap<>();
        map.put("token", tk);
        ApiService.POST_SERVICE(WarningActivity.this, "http://service.example/front/user/getJinjiUserList ", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int status, JSONObject response, String msg) {
                // Gson maps the whole response onto JjLxrEntity; only its data list is read.
                JjLxrEntity jjLxrEntity = new Gson().fromJson(response.toString(), JjLxrEntity.class);
                if (jjLxrEntity.getData() != null && jjLxrEntity.getData().size() > 0) {
                    personAdapter.setAdapterDatas(jjLxrEntity.getData());
                    // Example: 3 contacts give GONE, 2 give VISIBLE.
                    if (personAdapter.getAdapterDatas().size() >= 3) {
                        addxxr_btn.setVisibility(View.GONE);
                    } else {
                        addxxr_btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With an empty or null list the old rows are cleared in place and the adapter
                    // notified; without this, deleting the last contact would leave its row on
                    // screen.
                    personAdapter.getAdapterDatas().clear();
                    personAdapter.notifyDataSetChanged();
                    addxxr_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFailure(int status, String msg) {
                // On failure the current list and button state are left unchanged.
                toast(msg);
            }

            @Override
            public void Finish() {

            }
        });

    }

    /**
     * 添加联系人
     */
    private void addPhone(String account) {
        // Posts the typed number as "pho"; the success branch does not dismiss the HUD itself and
        // leaves that to Finish.
        showHD();
        String tk = SpfUtils.getString("token");
        Map<String, String> map = new HashMap<>();
        map.put("token", tk);
        map.put("token", tk);
        map.put("pho", account);
        ApiService.POST_SERVICE(WarningActivity.this, "http://service.example/front/user/addJinjiUser", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int status, JSONObject response, String msg) {
                ToastUtils.showToast("添加成功！");
                // Reloading shows the new contact and hides the add button if the count reaches
                // three.
                getLXRLIST();
            }

            @Override
            public void requestFailure(int status, String msg) {
                dismissHD();
                toast(msg);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });
    }

}
