package com.galnero.findlocation.base;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galnero.findlocation.utils.SpfUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities. onCreate sets the layout, binds the views, prepares the HUD and
 * then runs initViews, initData and onUIReady in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private KProgressHUD hud;

    /**
     * 布局id, 0 = no layout
     */
    protected abstract int getContentResId();

    /**
     * Runs last in onCreate, after initViews and initData.
     */
    protected abstract void onUIReady();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentResId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        unbinder = ButterKnife.bind(this);
        initHD();
        initViews();
        initData();
        onUIReady();
    }

    /**
     * 初始化控件. Subclasses that have views to set up override it; the base has none.
     */
    public void initViews() {
    }

    /**
     * 加载数据. Subclasses that load data override it; the base loads none.
     */
    public void initData() {
    }

    /**
     * 初始化
     */
    private void initHD() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
    }

    /**
     * 显示
     */
    public void showHD() {
        hud.show();
    }

    /**
     * 隐藏
     */
    public void dismissHD() {
        hud.dismiss();
    }

    /**
     * 获取tk
     */
    public String getToken() {
        return SpfUtils.getString("token");
    }

    /**
     * toast 最底端
     */
    public void toast(String msg) {
        int height = getWindowManager().getDefaultDisplay().getHeight();
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, height / 5);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
