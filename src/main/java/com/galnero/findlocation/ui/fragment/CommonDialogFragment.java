/*
 * Builds a two-button dialog whose title, message and labels come from its argument Bundle.
 * Subclasses create themselves through withArguments and override onPositive. The positive button
 * runs onPositive and then closes; the negative one only closes. listener picks the callback
 * target, trying the parent fragment before the activity.
 */
package com.galnero.findlocation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galnero.findlocation.R;

/**
 * Title, message and two buttons. The positive one calls the parent fragment's listener, or the
 * host activity's when the parent is none.
 */
public class CommonDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MSG = "msg";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    public CommonDialogFragment() {
    }

    public static CommonDialogFragment newInstance(String title, String msg, String positive, String negative) {
        return withArguments(new CommonDialogFragment(), title, msg, positive, negative);
    }

    /**
     * Generic so that a subclass's newInstance gets its own type back, as VipAddDialogFragment
     * does.
     */
    protected static <T extends CommonDialogFragment> T withArguments(T fragment, String title, String msg,
                                                                     String positive, String negative) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MSG, msg);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The parent fragment when it is one, else the host activity.
     */
    protected <T> T listener(Class<T> type) {
        // type.cast throws ClassCastException when neither the parent fragment nor the activity
        // implements type. A dialog shown by an activity has no parent fragment, so it falls
        // through to the activity.
        return type.isInstance(getParentFragment()) ? type.cast(getParentFragment()) : type.cast(getActivity());
    }

    /**
     * What the positive button does before the dialog closes.
     */
    protected void onPositive() {
        listener(OnFragmentInteractionListener.class).onFragmentInteraction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the frame title, since the layout carries its own dialog_title view.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        // Assumes withArguments was used; a fragment built with the bare constructor has null
        // arguments.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.dialog_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.dialog_msg)).setText(args.getString(ARG_MSG));
        TextView positive = view.findViewById(R.id.dialog_positive);
        TextView negative = view.findViewById(R.id.dialog_negative);
        positive.setText(args.getString(ARG_POSITIVE));
        negative.setText(args.getString(ARG_NEGATIVE));
        positive.setOnClickListener(v -> {
            // onPositive runs first, while the dialog is still showing.
            onPositive();
            dismiss();
        });
        // The negative button sends no callback.
        negative.setOnClickListener(v -> dismiss());
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
