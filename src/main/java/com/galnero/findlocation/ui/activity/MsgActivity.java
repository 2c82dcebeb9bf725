/*
 * Shows a two-tab message screen: a ViewPager holding SysMsgFragment and FriendMsgFragment under a
 * MagicIndicator tab bar whose titles come from CHANNELS. onUIReady sets the screen title and then
 * builds the pager and the tab bar, so the bound views must already be in place when it runs. Tabs
 * and pages are linked both ways. Tapping a title moves the pager, and ViewPagerHelper feeds pager
 * scrolls back into the indicator. The back button closes the activity.
 */
package com.galnero.findlocation.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.custom.MyViewPagerAdapter;
import com.galnero.findlocation.custom.NoTouchViewPager;
import com.galnero.findlocation.ui.fragment.FriendMsgFragment;
import com.galnero.findlocation.ui.fragment.SysMsgFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MsgActivity extends BaseActivity {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    NoTouchViewPager mViewPager;
    /**
     * The static CHANNELS array is initialized when the class loads, before any instance field, so
     * reading it here works even though it is declared below. Titles are matched to pages by
     * index: entry 0 labels the first fragment added in initMagicIndicator, and entry 1 labels the
     * second.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = new String[]{"系统公告", "好友消息"};
    @Override
    protected void onUIReady() {
        mTitle.setText(getString(R.string.msg_title));
        initMagicIndicator();
    }

    @Override
    public void initViews() {

    }

    private void initMagicIndicator() {
        // Fragment order must match CHANNELS, because a title tap calls setCurrentItem with that
        // title's index. Reordering one list without the other would open the wrong page.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SysMsgFragment());
        fragmentList.add(new FriendMsgFragment());
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the bar's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the title list, which has two entries here.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so this listener can capture it. A tap on the second
                        // title selects page 1.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // MODE_EXACTLY draws the underline at the fixed width set below, 43dp converted to
                // pixels by dip2px, rather than following each title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 43));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.theme_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        //将指示器与ViewPager绑定
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Each selected page is also forwarded to mFragmentContainerHelper, in addition to the
        // ViewPagerHelper binding above.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mFragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    /**
     * Created by the instance initializer during construction, so it already exists when
     * initMagicIndicator registers the listener that uses it.
     */
    public FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_msg;
    }
}
