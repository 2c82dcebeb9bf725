package com.galnero.findlocation.ui.fragment;

/**
 * Asks whether to add the given phone as a friend: the common dialog, whose yes calls the host activity.
 */
public class AddDialogFragment extends CommonDialogFragment {

    public static AddDialogFragment newInstance(String phone) {
        return withArguments(new AddDialogFragment(), "添加好友", "添加 " + phone + " 为好友?", "确定", "取消");
    }

    public interface OnFragmentInteractionListener extends CommonDialogFragment.OnFragmentInteractionListener {
    }
}
