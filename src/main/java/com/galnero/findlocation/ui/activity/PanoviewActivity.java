/*
 * Shows a street-level panorama for a longitude and latitude passed in the Intent. onCreate first
 * makes sure the application's shared BMapManager exists. It then inflates the layout, binds views
 * with ButterKnife, makes the status bar transparent and points the PanoramaView at the given
 * coordinates. The pause, resume and destroy callbacks are forwarded to the PanoramaView.
 */
package com.galnero.findlocation.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.galnero.findlocation.App;
import com.galnero.findlocation.R;

import crossoverone.statuslib.StatusUtil;

public class PanoviewActivity extends AppCompatActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.panorama)
    PanoramaView mPanoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App app = (App) this.getApplication();
        // The manager lives on the App instance, so it is created and initialized once and reused
        // by later panoramas. This step runs before setContentView inflates the PanoramaView.
        if (null == app.mBMapManager) {
            app.mBMapManager = new BMapManager(app);
            app.mBMapManager.init(new App.MyGeneralListener());
        }

        setContentView(R.layout.activity_panoview);
        ButterKnife.bind(this);
        // The alpha byte of this colour is 0, so the status bar is fully transparent.
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"));
        StatusUtil.setSystemStatus(this, true, true);
        initView();
    }

    private void initView() {

        mTitle.setText("街景地图");

        // Missing extras fall back to 0.0, so the view is then pointed at longitude 0, latitude 0.
        double lon = getIntent().getDoubleExtra("lon", 0.0);
        double lat = getIntent().getDoubleExtra("lat", 0.0);

        // Longitude is passed first, then latitude.
        mPanoView.setPanorama(lon, lat);

        //将全景图像质量设置为低
        mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionLow);

        //设置全景图加载回调
        mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
            //加载全景图开始时调用
            @Override
            public void onLoadPanoramaBegin() {
            }

            //加载过程中发生异常时调用
            @Override
            public void onLoadPanoramaError(String error) {
            }

            //加载全景图成功时调用
            @Override
            public void onLoadPanoramaEnd(String json) {
            }

            //点击自定义标注时调用
            @Override
            public void onCustomMarkerClick(String key) {
            }

            @Override
            public void onMessage(String s, int i) {
            }

            //全景图场景切换结束时触发
            @Override
            public void onMoveEnd() {
            }

            //全景图场景切换开始时触发
            @Override
            public void onMoveStart() {
            }

            //加载自定义标注描述的回调
            @Override
            public void onDescriptionLoadEnd(String description) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle call is passed on so the panorama view pauses and resumes with the
        // activity.
        mPanoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPanoView.onResume();
    }

    @Override
    protected void onDestroy() {
        //释放全景所占资源
        mPanoView.destroy();
        // The panorama's resources are released before the activity's own teardown in
        // super.onDestroy.
        super.onDestroy();
    }
}
