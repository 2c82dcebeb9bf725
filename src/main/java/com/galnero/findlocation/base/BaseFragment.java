package com.galnero.findlocation.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galnero.findlocation.utils.SpfUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments that bind their views with ButterKnife. The layout comes from
 * getContentView; onFragmentCreated runs once for every new view, before the first onResume.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private KProgressHUD hud;

    public abstract int getContentView();

    /**
     * @param root the inflated layout, already bound
     */
    public abstract void onFragmentCreated(View root);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, root);
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentCreated(view);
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
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, height / 5);
        toast.show();
    }

    /**
     * Subclasses call super.onDestroy() last, so they may still use the bound views before it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
