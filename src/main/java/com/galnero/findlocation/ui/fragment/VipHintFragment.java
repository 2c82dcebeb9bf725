/*
 * Shows a modal dialog with a message and two buttons, and reports a "yes" choice to the parent
 * fragment, which must implement OnVipListener. The message goes from newInstance into the
 * argument bundle, is read into mStr in onCreate, and is written to the bound text view in
 * onActivityCreated, after ButterKnife has bound the views in onCreateView. The listener is taken
 * from the parent fragment in onAttach and cleared in onDetach. Both buttons close the dialog.
 */
package com.galnero.findlocation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnero.findlocation.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class VipHintFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    private String mStr;
    private OnVipListener mListener;

    public VipHintFragment() {
        // Required empty public constructor
    }


    /**
     * Keeps the message in the arguments bundle rather than in a field, so it is still there when
     * the system recreates the fragment; onCreate reads it back.
     */
    public static VipHintFragment newInstance(String param1) {
        VipHintFragment fragment = new VipHintFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the untitled style and the app's dialog theme; the style has to be set before the
        // dialog is built, which is why this call is in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
        // With no arguments, mStr stays null and the text view is given null text.
        if (getArguments() != null) {
            mStr = getArguments().getString(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vip_hint, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {

            // The decor view gets 100 pixels of padding on the left and right and the window spans
            // the full width, so the centred dialog ends 100 pixels from each screen edge.
            View decorView = window.getDecorView();
            decorView.setPadding(100, 0, 100, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // The back key and taps outside the dialog do not close it, so the user has to press
            // one of the two buttons.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        // tvMsg is set only by this binding, which is why the text is filled in later, in
        // onActivityCreated, and not before this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {

        tvMsg.setText(mStr);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes from the parent fragment, not the host activity. The dialog therefore
        // has to be shown from a fragment that implements OnVipListener, or attaching throws a
        // RuntimeException.
        if (getParentFragment() instanceof OnVipListener) {
            mListener = (OnVipListener) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped here so the detached dialog no longer holds the parent fragment.
        mListener = null;
    }


    public interface OnVipListener {
        void onVipYes();
    }

    /**
     * Both buttons dismiss the dialog; only the yes button calls the listener first.
     */
    @OnClick({R.id.bt_no, R.id.bt_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_no:
                dismiss();
                break;
            case R.id.bt_yes:
                mListener.onVipYes();
                dismiss();
                break;
        }
    }
}
