package com.galnero.findlocation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.galnero.findlocation.R;

/**
 * Asks whether to agree a friend request.
 * Sure and cancel each call the listener (set after show()) and then dismiss the dialog.
 */
public class AgreeFrendDialog extends Dialog implements View.OnClickListener {

    private OnItemClickLicener onItemClickLicener;

    public AgreeFrendDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agree_friend);
        findViewById(R.id.dialog_sure).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if (onItemClickLicener != null) {
                onItemClickLicener.isSure();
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
        void isSure();

        void isCancle();
    }
}
