/*
 * Base class for the app's fragments that keeps one root view across onCreateView calls. On each
 * call it loads two typefaces, reuses or inflates the root, builds the progress HUD, and then runs
 * the subclass hooks initViews, initDatas and setLisener in that order. For ViewPager use it
 * tracks visibility hints and reports them through onFragmentVisibleChange, replaying a hint that
 * came before the view existed. It also offers HUD show and hide, the stored token, and a toast
 * placed near the bottom of the screen.
 */
package com.galnero.findlocation.ui.newfragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.utils.SpfUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected Context mContext;
    /**
     * Never assigned in this class; while false, becoming visible reports
     * onFragmentVisibleChange(true) both in onCreateView and in setUserVisibleHint.
     */
    public boolean isFirst;//首次切换
    /**
     * Set by a visible hint, and cleared only after a hidden state has been reported.
     */
    private boolean isFragmentVisible; //判读是否可见
    /**
     * Set in onAttach; the host activity must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    protected BaseActivity activity;
    public Bundle savedInstanceState;
    protected Typeface tfRegular;
    protected Typeface tfLight;
    private KProgressHUD hud;


    /**
     * Used by the default createView to inflate the root layout.
     */
    protected abstract int setLayoutId();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void setLisener();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // Needs activity from onAttach; both fonts are reloaded from assets on every onCreateView,
        // even when the root is reused.
        tfRegular = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");
        tfLight = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Light.ttf");

        if (mRootView != null) {
            //缓存的rootView需要判断是否已经被加过parent,
            //如果有parent需要从parent删除要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // The first call inflates and caches the root; later calls reuse it, so views and the
            // references subclasses keep to them survive.
            mRootView = createView(inflater, container, savedInstanceState);
        }
        // Built before the subclass hooks because they may call showHD; a new HUD replaces the old
        // one on every call.
        initHD();
        mContext = mRootView.getContext();

        // Replays a visible hint that arrived while mRootView was still null.
        if (isFragmentVisible && !isFirst) {
            onFragmentVisibleChange(true);
        }
        // The hooks run on every onCreateView, including reuse of a cached root, so listeners and
        // requests in them are set up again.
        initViews();
        initDatas();
        setLisener();
        return mRootView;
    }

    /**
     * 由子类全权处理view的创建
     */
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutId(), container, false);
    }

    /**
     * 获取当前的视图
     */
    @Override
    public View getView() {
        // Returns the cached root, so subclasses can find views inside initViews before
        // onCreateView has returned.
        return mRootView;
    }

    /**
     * 根据UI状态回调的方法
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * viewPager中使用Fragment时，view在不显示时候已经创建好
     * <p>
     * setUserVisibleHint(boolean isVisibleToUser)方法返回值true的时候是fragment可见状态 ，为false的时候fragment的又回到不可见状态。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: hint true before the view exists sets the flag and returns, and onCreateView
        // later reports true; a later hint false finds the flag set, reports false and clears it.
        if (isVisibleToUser) {
            isFragmentVisible = true;
        }
        if (mRootView == null) {
            return;
        }
        if (!isFirst && isVisibleToUser) {
            onFragmentVisibleChange(true);
            return;
        }
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    /**
     * 初始化
     */
    private void initHD() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
    }

    /**
     * 显示
     */
    public void showHD() {
        // Valid only after onCreateView has run initHD; before that hud is null.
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
        WindowManager wm = getActivity().getWindowManager();
        // The toast sits one fifth of the display height above the bottom, e.g. 384 px on a 1920
        // px tall display; the fragment must be attached, since getActivity is used directly.
        int height = wm.getDefaultDisplay().getHeight();
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, height / 5);
        toast.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
