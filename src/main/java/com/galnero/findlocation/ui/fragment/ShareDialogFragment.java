/*
 * Shows share choices for a user's nickname and head portrait, which arrive as arguments and are
 * read in onCreate. ButterKnife binds the inflated view so that button clicks reach onViewClicked.
 * That method starts the chosen share and closes the dialog.
 */
package com.galnero.findlocation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.galnero.findlocation.R;
import com.galnero.findlocation.utils.ShareUtlis;

/**
 * Share choices: WeChat, QQ or cancel. Bound by ShareDialogFragment_ViewBinding.
 */
public class ShareDialogFragment extends DialogFragment {
    private static final String ARG_NICKNAME = "nickname";
    private static final String ARG_HEAD = "head_portrait";

    TextView tvWechat;

    private String nickname;
    private String headPortrait;

    public ShareDialogFragment() {
    }

    public static ShareDialogFragment newInstance(String nickname, String headPortrait) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NICKNAME, nickname);
        args.putString(ARG_HEAD, headPortrait);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
        // Requires the arguments from newInstance.
        nickname = getArguments().getString(ARG_NICKNAME);
        headPortrait = getArguments().getString(ARG_HEAD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        // Must bind to the freshly inflated view, since the click handler is not attached before
        // this.
        ButterKnife.bind(this, view);
        return view;
    }

    void onViewClicked(View view) {
        // An id outside the three cases leaves the dialog open.
        switch (view.getId()) {
            case R.id.tv_wechat:
                // The WeChat share gets the head portrait but not the nickname.
                ShareUtlis.share(false, "", headPortrait);
                dismiss();
                break;
            case R.id.tv_qq:
                // QQ sharing gets the nickname, the head portrait and the host activity.
                ShareUtlis.shareToQQ(nickname, headPortrait, getActivity());
                dismiss();
                break;
            // Cancel only closes the dialog.
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
