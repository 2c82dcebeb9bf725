/*
 * Shows the agreement text in the common dialog layout with agree and disagree buttons. Each
 * button closes the dialog and then tells the host activity which one was chosen.
 */
package com.galnero.findlocation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galnero.findlocation.R;
import com.galnero.findlocation.inter.AgreeDilogListener;

/**
 * First-open agreement. The host activity implements AgreeDilogListener.
 */
public class AgreeDialogFragment extends DialogFragment {

    public AgreeDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
        // Back presses and outside touches do nothing, so only the two buttons close the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.agree_title);
        ((TextView) view.findViewById(R.id.dialog_msg)).setText(R.string.agree_content);
        TextView positive = view.findViewById(R.id.dialog_positive);
        TextView negative = view.findViewById(R.id.dialog_negative);
        // The button labels are fixed here, unlike CommonDialogFragment, which takes them as
        // arguments.
        positive.setText("同意");
        negative.setText("不同意并退出");
        positive.setOnClickListener(v -> {
            // The cast throws ClassCastException when the host does not implement
            // AgreeDilogListener.
            AgreeDilogListener listener = (AgreeDilogListener) getActivity();
            dismiss();
            // The activity is taken before dismiss(), and the callback runs after it.
            listener.agree();
        });
        negative.setOnClickListener(v -> {
            AgreeDilogListener listener = (AgreeDilogListener) getActivity();
            dismiss();
            listener.exit();
        });
        return view;
    }
}
