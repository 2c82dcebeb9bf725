/*
 * Hosts four fragments in one container behind a bottom bar of four entries, switching between
 * them by showing one and hiding the rest. initViews finds the bar views and wires their clicks,
 * and initData adds the fragments, selects index 0 and checks for an app update. Every resume
 * checks whether system location is on and, if not, offers to open settings. Back must be pressed
 * twice within 3000 ms to close, and the same "first_open" agreement dialog as LoginActivity shows
 * until agree() is called.
 */
package com.galnero.findlocation.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.inter.AgreeDilogListener;
import com.galnero.findlocation.ui.fragment.AgreeDialogFragment;
import com.galnero.findlocation.ui.newfragments.HomeFragment;
import com.galnero.findlocation.ui.newfragments.MineFragment;
import com.galnero.findlocation.ui.newfragments.PengYouQuanFragment;
import com.galnero.findlocation.ui.newfragments.PositionFragment;
import com.galnero.findlocation.utils.SharedPreferencesUtil;
import com.galnero.findlocation.utils.SysUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.galnero.findlocation.utils.UpdateAppHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

public class MainNewsActivity extends BaseActivity implements View.OnClickListener, AgreeDilogListener {

    /**
     * Static handle set in initViews so other code can reach this instance, for example through
     * setCurrent; nothing here clears it, so it keeps pointing at the last created instance even
     * after that instance finishes.
     */
    public static MainNewsActivity mainNewsActivity;

    @Override
    protected int getContentResId() {
        return R.layout.activity_mainnew;
    }

    @Override
    protected void onUIReady() {
    }

    /**
     * main_newcar_* drives index 1 (PositionFragment) and main_oldcar_* drives index 2
     * (PengYouQuanFragment); index 0 is home and index 3 is mine.
     */
    private LinearLayout main_home_ll, main_newcar_ll, main_oldcar_ll, main_mine_ll;
    private ImageView main_home_img, main_newcar_img, main_oldcar_img, main_mine_img;
    private TextView main_home_tv, main_newcar_tv, main_oldcar_tv, main_mine_tv;

    private HomeFragment ourFragment;

    private PositionFragment locationFragment;

    private PengYouQuanFragment friendCircleFragment;

    private MineFragment centerFragment;


    private FragmentManager fragmentManager;

    /**
     * Time in ms of the last back press that did not exit; starting at 0 puts the first press
     * outside the 3000 ms window, so it always shows the toast.
     */
    private long previousBack = 0;

    @Override
    public void initData() {
        super.initData();
        // initFragments ends in setCurrentFragment(0), which sets images and colors on menu views
        // found in initViews, so initViews must have run before this.
        initFragments();
        updateVersion();
    }

    @Override
    public void initViews() {
        super.initViews();
        mainNewsActivity = this;
        // Same first-run rule as LoginActivity: shown while "first_open" is false, set true only
        // by agree().
        if (!SharedPreferencesUtil.getBoolean("first_open", false)) {
            AgreeDialogFragment mPermissionDialog = new AgreeDialogFragment();
            FragmentManager fm = getSupportFragmentManager();
            mPermissionDialog.show(fm, "fragment");
        }
        main_home_ll = findViewById(R.id.main_home_ll);
        main_newcar_ll = findViewById(R.id.main_newcar_ll);
        main_oldcar_ll = findViewById(R.id.main_oldcar_ll);
        main_mine_ll = findViewById(R.id.main_mine_ll);
        main_home_img = findViewById(R.id.main_home_img);
        main_newcar_img = findViewById(R.id.main_newcar_img);
        main_oldcar_img = findViewById(R.id.main_oldcar_img);
        main_mine_img = findViewById(R.id.main_mine_img);
        main_home_tv = findViewById(R.id.main_home_tv);
        main_newcar_tv = findViewById(R.id.main_newcar_tv);
        main_oldcar_tv = findViewById(R.id.main_oldcar_tv);
        main_mine_tv = findViewById(R.id.main_mine_tv);
        setLisener();
    }

    /**
     * Lets outside callers switch tabs exactly as a bar tap does.
     */
    public void setCurrent(int index) {
        setCurrentFragment(index);
    }

    public void setLisener() {
        main_home_ll.setOnClickListener(this);
        main_newcar_ll.setOnClickListener(this);
        main_oldcar_ll.setOnClickListener(this);
        main_mine_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_ll:
                setCurrentFragment(0);
                break;
            case R.id.main_newcar_ll:
                setCurrentFragment(1);
                break;
            case R.id.main_oldcar_ll:
                setCurrentFragment(2);
                break;
            case R.id.main_mine_ll:
                setCurrentFragment(3);
                break;
        }

    }

    /**
     * All four fragments are added to the same container in one transaction, and later switches
     * only show or hide them, so each keeps its state while hidden. Calling this again would add a
     * second set of instances.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        ourFragment = new HomeFragment();
        locationFragment = new PositionFragment();
        friendCircleFragment = new PengYouQuanFragment();
        centerFragment = new MineFragment();
        fragmentManager.beginTransaction()
                .add(R.id.contentContainer, ourFragment)
                .add(R.id.contentContainer, locationFragment)
                .add(R.id.contentContainer, friendCircleFragment)
                .add(R.id.contentContainer, centerFragment).commit();
        setCurrentFragment(0);
    }

    /**
     * 选择处理fragment
     */
    public void setCurrentFragment(int i) {
        // Updates the bar first. An index outside 0–3 greys every entry and runs no transaction,
        // so the fragment already shown stays visible with no entry highlighted.
        setMenuSelect(i);
        switch (i) {
            case 0:
                // Each case shows its own fragment and hides the other three in a single
                // transaction, so only one is visible after commit.
                fragmentManager.beginTransaction()
                        .show(ourFragment)
                        .hide(locationFragment)
                        .hide(friendCircleFragment)
                        .hide(centerFragment)
                        .commit();
                break;
            case 1:
                fragmentManager.beginTransaction()
                        .show(locationFragment)
                        .hide(ourFragment)
                        .hide(friendCircleFragment)
                        .hide(centerFragment)
                        .commit();
                break;
            case 2:
                fragmentManager.beginTransaction()
                        .show(friendCircleFragment)
                        .hide(locationFragment)
                        .hide(ourFragment)
                        .hide(centerFragment)
                        .commit();
                break;
            case 3:
                fragmentManager.beginTransaction()
                        .show(centerFragment)
                        .hide(ourFragment)
                        .hide(locationFragment)
                        .hide(friendCircleFragment)
                        .commit();
                break;
        }
    }

    public void setMenuSelect(int i) {
        // Greys every entry first, so for indexes 0–3 exactly one entry ends up highlighted.
        setMenuNomarl();
        switch (i) {
            case 0:
                main_home_img.setImageResource(R.mipmap.nav_we_sel);
                main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                break;
            case 1:
                main_newcar_img.setImageResource(R.mipmap.nav_location_sel);
                main_newcar_tv.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                break;
            case 2:
                main_oldcar_img.setImageResource(R.mipmap.nav_pyq_sel);
                main_oldcar_tv.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                break;
            case 3:
                main_mine_img.setImageResource(R.mipmap.nav_center_sel);
                main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                break;
        }
    }

    /**
     * Puts every bar entry back to its unselected icon and the grey color_999 text.
     */
    public void setMenuNomarl() {
        main_home_img.setImageResource(R.mipmap.nav_we);
        main_newcar_img.setImageResource(R.mipmap.nav_location);
        main_oldcar_img.setImageResource(R.mipmap.nav_pyq);
        main_mine_img.setImageResource(R.mipmap.nav_center);
        main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.color_999));
        main_newcar_tv.setTextColor(ContextCompat.getColor(this, R.color.color_999));
        main_oldcar_tv.setTextColor(ContextCompat.getColor(this, R.color.color_999));
        main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.color_999));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //按下键盘上返回按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a first press at t=10000 shows the toast and stores 10000; a press at 12500
            // (2500 ≤ 3000) finishes, while a press at 14000 (4000) shows the toast again and
            // restarts the window. Only the down event is intercepted, and it is consumed so super
            // never sees it.
            if ((System.currentTimeMillis() - previousBack) <= 3000) {
                finish();

            } else {
                previousBack = System.currentTimeMillis();
                ToastUtils.showToast("再按一次退出应用");

            }
            return true;
        }


        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from settings, so the prompt comes back each
        // time until location is on.
        if (!isLocationEnabled()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
            builder.setIcon(R.mipmap.logo); //设置图标 ，
            builder.setTitle("弹出警告框"); //设置标题 ，
            builder.setMessage("您未开启定位服务,是否去开启？"); //设置内容 ，
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // NEW_TASK is set on the settings intent before it is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Tries the location-source screen first and falls back to general settings
                    // when no activity handles it; if that also fails, the error is only printed,
                    // and the dialog is cancelled either way.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.cancel();
                }

            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }

            });
            builder.show();
        }
    }

    public void updateVersion() {
        // Fetches the update description with UpdateAppHttpUtil, tints the dialog with the theme
        // color and hides the download-progress notification.
        UpdateAppManager manager =
                new UpdateAppManager.Builder()
                        .setActivity(this)
                        .setHttpManager(new UpdateAppHttpUtil())
                        .dismissNotificationProgress()
                        .setUpdateUrl("http://app-service.example/apkupload/androidupdate.json")
                        .setThemeColor(ContextCompat.getColor(this, R.color.theme_color))
                        .build();
        manager.checkNewApp(new UpdateCallback() {
            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                // Compares version names for inequality only, so any difference, even a server
                // version older than this one, shows the dialog; equal names show nothing.
                if (!SysUtils.getVersionName(MainNewsActivity.this).equals(updateApp.getNewVersion())) {
                    updateAppManager.showDialogFragment();
                }
            }

            @Override
            protected void noNewApp(String error) {
                // Keeps the base behavior when no update is reported.
                super.noNewApp(error);
            }

        });
    }

    /**
     * On KitKat and later, any LOCATION_MODE other than OFF counts as enabled, and a missing
     * setting counts as disabled; earlier versions count location as on when the allowed-providers
     * string is non-empty.
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            return !TextUtils.isEmpty(locationProviders);
        }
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
