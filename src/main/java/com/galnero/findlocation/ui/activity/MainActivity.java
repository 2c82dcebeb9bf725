/*
 * Hosts the four-tab home screen. initViews builds the fragment list first and then the bottom tab
 * strip. The strip's items are added in the same order as the fragments and linked to a
 * NoTouchViewPager, so tab index and page index match. Fragments switch tabs through
 * onFragmentInteraction. Back must be pressed twice within one second to exit. A dialog method
 * sends the user to this app's system settings page.
 */
package com.galnero.findlocation.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.custom.MyViewPagerAdapter;
import com.galnero.findlocation.custom.NoTouchViewPager;
import com.galnero.findlocation.custom.SelfDialog;
import com.galnero.findlocation.custom.SpecialTab;
import com.galnero.findlocation.receiver.PowerConnectionReceiver;
import com.galnero.findlocation.ui.fragment.CenterFragment;
import com.galnero.findlocation.ui.fragment.FriendCircleFragment;
import com.galnero.findlocation.ui.fragment.LocationFragment;
import com.galnero.findlocation.ui.fragment.OurFragment;

import java.util.ArrayList;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity implements OurFragment.OnFragmentInteractionListener{


    /**
     * 应用设置界面
     */
    private static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    @BindView(R.id.viewPager)
    NoTouchViewPager viewPager;
    @BindView(R.id.tab)
    PageNavigationView tab;
    /**
     * Created in init; it is null before initViews runs, so onFragmentInteraction depends on that
     * order.
     */
    private NavigationController navigationController;
    private ArrayList<Fragment> fragments;
    private PowerConnectionReceiver powerConnectionReceiver;
    /**
     * Time of the last back press in milliseconds; zero means there has been no press yet.
     */
    private long mLastBackTime = 0;

    @Override
    protected int getContentResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onUIReady() {


    }

    @Override
    public void initViews() {
        // Must run before init, which reads fragments.size() and passes the list to the adapter.
        fragments = initFragments();
        init();




    }

    private void init() {
        // Order of addItem matters: index 0 is OurFragment and index 3 is CenterFragment, matching
        // initFragments.
        PageNavigationView.CustomBuilder builder= tab.custom();
        builder.addItem(newItem(R.drawable.nav_we,R.drawable.nav_we_sel,"我们"));
        builder.addItem(newItem(R.drawable.nav_location,R.drawable.nav_location_sel,"位置"));
        builder.addItem(newItem(R.drawable.nav_pyq,R.drawable.nav_pyq_sel,"圈子"));
        builder.addItem(newItem(R.drawable.nav_center,R.drawable.nav_center_sel,"我的"));
        navigationController=builder.build();
        // With a limit equal to the page count (4), every fragment is kept alive instead of being
        // destroyed when off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Called after the adapter is set, so a tap selects the page at the same index and paging
        // updates the tab.
        navigationController.setupWithViewPager(viewPager);
    }

    private ArrayList<Fragment> initFragments() {
        ArrayList<Fragment> fragments=new ArrayList<>();
        fragments.add(new OurFragment());
        fragments.add(new LocationFragment());
        fragments.add(new FriendCircleFragment());
        fragments.add(new CenterFragment());
        return fragments;
    }
    private BaseTabItem newItem(int normalId, int selectedId, String text) {
        SpecialTab specialTab = new SpecialTab(this);
        specialTab.initialize(normalId, selectedId,text);
        // Opaque grey in ARGB form; the checked colour comes from the theme colour resource.
        specialTab.setTextDefaultColor(0xff999999);
        specialTab.setTextCheckedColor(getResources().getColor(R.color.theme_color));
        return specialTab;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms stores the time; a press at 5800 ms gives 800 < 1000 and
        // finishes; a press at 6200 ms gives 1200, so it shows the toast again and resets the
        // time.
        if (System.currentTimeMillis() - mLastBackTime < 1000) {
            finish();
        } else {
            mLastBackTime = System.currentTimeMillis();
            Toast.makeText(this, "请再确认一次", Toast.LENGTH_SHORT).show();
        }

    }

    private void setNotification() {
        final SelfDialog selfDialog = new SelfDialog(MainActivity.this);
        selfDialog.setMessage("发现您没有开启推送功能,有可能会错过很多消息哦,是否去开启？");
        selfDialog.setYesOnclickListener("去开启", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                Intent intent = new Intent();
                intent.setAction(SETTINGS_ACTION);
                // A "package:" URI with this app's package name makes the details-settings action
                // open this app's own page.
                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivity(intent);
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();

            }
        });
        selfDialog.show();
    }

    @Override
    public void onFragmentInteraction(int pos) {

        // pos is a tab index, the same index as the fragment list, so values must be in the range
        // 0 to 3.
        navigationController.setSelect(pos);
    }






}
