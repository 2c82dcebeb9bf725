/*
 * Shows the signed-in user's own posts in a list, with a button to write a new post and an
 * empty-state layout when there are none. onUIReady wires up the views, puts the adapter in its
 * own-posts mode, loads the first page of posts, and registers the adapter callback that sends a
 * delete request. After a delete succeeds, this class does not touch the list itself. It only
 * shows or hides the empty-state layout, based on how many items the adapter holds at that moment.
 */
package com.galnero.findlocation.ui.newactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.entiys.FriendCircleEntity;
import com.galnero.findlocation.ui.activity.SendStausActivity;
import com.galnero.findlocation.ui.adapter.FriendCircleAdapter;
import com.galnero.findlocation.utils.ActivityUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MySendStatusActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mystatus_back;
    private TextView mTitle;

    private RecyclerView mysendstatus_recy;
    private RelativeLayout send_rel;

    private FriendCircleAdapter circleAdapter;
    private LinearLayout pyqmy_null_ll;
    @Override
    protected int getContentResId() {
        return R.layout.activity_mysendstatus;
    }

    @Override
    protected void onUIReady() {
        mystatus_back = (ImageView)findViewById(R.id.mystatus_back);
        mystatus_back.setVisibility(View.VISIBLE);
        mystatus_back.setOnClickListener(this);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mTitle.setText("我的动态");
        send_rel = findViewById(R.id.send_rel);
        send_rel.setVisibility(View.VISIBLE);
        send_rel.setOnClickListener(this);
        mysendstatus_recy = findViewById(R.id.mysendstatus_recy);
        mysendstatus_recy.setLayoutManager(new LinearLayoutManager(this));
        circleAdapter = new FriendCircleAdapter(this);
        // Marks the shared FriendCircleAdapter as showing this user's own posts.
        circleAdapter.setIsMyStatus(true);
        mysendstatus_recy.setAdapter(circleAdapter);

        pyqmy_null_ll = findViewById(R.id.pyqmy_null_ll);

        getPyqData();
        circleAdapter.setOnItemClicer(new FriendCircleAdapter.OnItemClicer() {
            @Override
            public void dianzan(String url,String id) {
                delete(url,id);
            }
        });
    }
    private void delete(String url,String id){
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("id", id);
        // The url comes from the adapter, so the endpoint is chosen there and not in this class.
        ApiService.POST_SERVICE(this, url, map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jo,String msg) {
                // No item is removed here. The adapter's current count decides the empty state:
                // zero items shows the empty-state layout, one or more hides it.
                if(circleAdapter.getAdapterDatas().size()>0){
                    pyqmy_null_ll.setVisibility(View.GONE);
                }else {
                    pyqmy_null_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Finish() {

            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mystatus_back:
                finish();
                break;
            case R.id.send_rel:
                ActivityUtils.startActivity(SendStausActivity.class);
                break;
        }
    }
    private void getPyqData() {
        showHD();
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        // Only page 1, with a page size of 50, is requested; no further pages are loaded here.
        map.put("page", "1");
        map.put("pageSize", "50");
        ApiService.POST_SERVICE(this, "http://api.findapp.example/front/user/getQuanziList", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject jo, String msg) {
                Gson gson = new Gson();
                FriendCircleEntity entity = gson.fromJson(jo.toString(), FriendCircleEntity.class);
                // A null or empty list shows the empty-state layout and leaves the adapter's
                // contents as they were.
                if(entity.getData()!=null&&entity.getData().size()>0){
                    pyqmy_null_ll.setVisibility(View.GONE);
                    circleAdapter.setAdapterDatas(entity.getData());
                }else {
                    pyqmy_null_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
                // The loading indicator is hidden only here, not in the success or failure
                // callbacks.
                dismissHD();
            }
        });
    }
}
