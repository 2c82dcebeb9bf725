/*
 * Customer-service screen with three collapsible question sections and a phone number. Each
 * section header toggles its ExpandableLinearLayout and switches its arrow icon to match, and all
 * three headers share the same toggle logic in onClick. Tapping the phone text requests the
 * CALL_PHONE permission through PermissionsUtil. Once the permission is granted, the dialer opens
 * with the service number filled in.
 */
package com.galnero.findlocation.ui.newactivity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.utils.ToastUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import net.cachapa.expandablelayout.ExpandableLinearLayout;

public class KeFuActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView mTitle;

    /**
     * Views whose names share a prefix belong together: clicking the header toggles its expandable
     * body and updates its arrow image.
     */
    private RelativeLayout ysmgn_rel,rhhqdw_rel,sfxysq_rel;
    private ExpandableLinearLayout ysmgn_rel_expand,rhhqdw_rel_expand,sfxysq_rel_expand;
    private ImageView ysmgn_jt_img,rhhqdw_jt_img,sfxysq_jt_img;
    private TextView tv_phone_kf;

    @Override
    protected int getContentResId() {
        return R.layout.activity_kefu;
    }

    @Override
    protected void onUIReady() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mTitle.setText("客服");
        // The back button gets its listener here rather than in setOnclicer.
        iv_back.setOnClickListener(this);
        ysmgn_rel_expand = findViewById(R.id.ysmgn_rel_expand);
        rhhqdw_rel_expand = findViewById(R.id.rhhqdw_rel_expand);
        sfxysq_rel_expand = findViewById(R.id.sfxysq_rel_expand);
        ysmgn_rel = findViewById(R.id.ysmgn_rel);
        rhhqdw_rel = findViewById(R.id.rhhqdw_rel);
        sfxysq_rel = findViewById(R.id.sfxysq_rel);
        ysmgn_jt_img = findViewById(R.id.ysmgn_jt_img);
        rhhqdw_jt_img = findViewById(R.id.rhhqdw_jt_img);
        sfxysq_jt_img = findViewById(R.id.sfxysq_jt_img);
        tv_phone_kf = findViewById(R.id.tv_phone_kf);

        // Listeners are attached only after every view has been looked up, because onClick uses
        // the expandable layouts and the arrow images.
        setOnclicer();
    }

    public void setOnclicer(){
        ysmgn_rel.setOnClickListener(this);
        rhhqdw_rel.setOnClickListener(this);
        sfxysq_rel.setOnClickListener(this);
        tv_phone_kf.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ysmgn_rel:
                // The current state sets the direction. An expanded section collapses and shows
                // the down arrow; a collapsed one expands and shows the up arrow, so the icon
                // matches the new state.
                if(ysmgn_rel_expand.isExpanded()){
                    ysmgn_rel_expand.collapse();
                    ysmgn_jt_img.setImageResource(R.mipmap.down_jt);
                }else {
                    ysmgn_rel_expand.expand();
                    ysmgn_jt_img.setImageResource(R.mipmap.up_jt);
                }
                break;
            case R.id.rhhqdw_rel:
                if(rhhqdw_rel_expand.isExpanded()){
                    rhhqdw_rel_expand.collapse();
                    rhhqdw_jt_img.setImageResource(R.mipmap.down_jt);
                }else {
                    rhhqdw_rel_expand.expand();
                    rhhqdw_jt_img.setImageResource(R.mipmap.up_jt);
                }
                break;
            case R.id.sfxysq_rel:
                if(sfxysq_rel_expand.isExpanded()){
                    sfxysq_rel_expand.collapse();
                    sfxysq_jt_img.setImageResource(R.mipmap.down_jt);
                }else {
                    sfxysq_rel_expand.expand();
                    sfxysq_jt_img.setImageResource(R.mipmap.up_jt);
                }
                break;
            case R.id.tv_phone_kf:
                dianhua();
                break;
        }
    }
    private void dianhua(){
            PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {//成功了，那么我们直接拨打
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; the user still starts the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4001234567");
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                // If the permission is refused, the user sees a toast and the dialer does not
                // open.
                ToastUtils.showToast("请同意电话权限");
            }
        }, Manifest.permission.CALL_PHONE);
    }
}
