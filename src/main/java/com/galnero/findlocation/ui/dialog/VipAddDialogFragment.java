package com.galnero.findlocation.ui.dialog;

import com.galnero.findlocation.ui.fragment.CommonDialogFragment;

/**
 * Offers the VIP membership: the common dialog whose positive button calls the parent fragment's onVipAdd().
 */
public class VipAddDialogFragment extends CommonDialogFragment {

    public static VipAddDialogFragment newInstance(String title, String msg, String positive, String negative) {
        return withArguments(new VipAddDialogFragment(), title, msg, positive, negative);
    }

    @Override
    protected void onPositive() {
        listener(OnFragmentInteractionListener.class).onVipAdd();
    }

    public interface OnFragmentInteractionListener {
        void onVipAdd();
    }
}
