package com.galnero.findlocation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galnero.findlocation.R;

/**
 * Offers the VIP membership. The positive button calls the parent fragment's onVipAdd(); both
 * buttons close the dialog.
 */
public class VipAddDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MSG = "msg";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    private OnFragmentInteractionListener mListener;

    public VipAddDialogFragment() {
    }

    public static VipAddDialogFragment newInstance(String title, String msg, String positive, String negative) {
        VipAddDialogFragment fragment = new VipAddDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MSG, msg);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) getParentFragment();
        } else if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_add, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.vip_add_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.vip_add_msg)).setText(args.getString(ARG_MSG));
        TextView positive = (TextView) view.findViewById(R.id.vip_add_positive);
        positive.setText(args.getString(ARG_POSITIVE));
        positive.setOnClickListener(this);
        TextView negative = (TextView) view.findViewById(R.id.vip_add_negative);
        negative.setText(args.getString(ARG_NEGATIVE));
        negative.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_add_positive && mListener != null) {
            mListener.onVipAdd();
        }
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onVipAdd();
    }
}
