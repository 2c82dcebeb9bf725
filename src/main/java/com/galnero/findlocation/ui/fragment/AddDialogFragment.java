package com.galnero.findlocation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galnero.findlocation.R;

/**
 * Asks whether to add the given phone as a friend; yes calls the host activity.
 */
public class AddDialogFragment extends DialogFragment {
    private static final String ARG_PHONE = "phone";
    private OnFragmentInteractionListener mListener;

    public AddDialogFragment() {
    }

    public static AddDialogFragment newInstance(String phone) {
        AddDialogFragment fragment = new AddDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("添加好友");
        ((TextView) view.findViewById(R.id.dialog_msg)).setText("添加 " + getArguments().getString(ARG_PHONE) + " 为好友?");
        TextView positive = view.findViewById(R.id.dialog_positive);
        TextView negative = view.findViewById(R.id.dialog_negative);
        positive.setText("确定");
        negative.setText("取消");
        positive.setOnClickListener(v -> {
            mListener.onFragmentInteraction();
            dismiss();
        });
        negative.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
