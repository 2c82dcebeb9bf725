/*
 * Builds a title-less dialog from its layout, wires both buttons to one click handler, and passes
 * the pressed button to the listener before it closes.
 */
package com.galnero.findlocation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.galnero.findlocation.R;

/**
 * Asks for the phone number of a new emergency contact. Sure hands the typed number to the
 * listener (set after show()); both buttons then dismiss the dialog.
 */
public class AddLxrDialog extends Dialog implements View.OnClickListener {

    private EditText dialog_phone;
    private OnItemClickLicener onItemClickLicener;

    public AddLxrDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_lxr);
        dialog_phone = (EditText) findViewById(R.id.dialog_phone);
        findViewById(R.id.dialog_sure).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if (onItemClickLicener != null) {
                // The number is only trimmed and not checked, so an empty field passes "" to
                // isSure.
                onItemClickLicener.isSure(dialog_phone.getText().toString().trim());
            }
        } else {
            if (onItemClickLicener != null) {
                onItemClickLicener.isCancle();
            }
        }
        dismiss();
    }

    public void setOnItemClickLicener(OnItemClickLicener onItemClickLicener) {
        this.onItemClickLicener = onItemClickLicener;
    }

    public interface OnItemClickLicener {
        void isSure(String account);

        void isCancle();
    }
}
