package com.galnero.findlocation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.galnero.findlocation.R;

/**
 * Asks the user to become a VIP member before using a VIP-only feature.
 * Sure and cancel each call the listener (set after show()) and then dismiss the dialog.
 */
public class VipNoticeDialog extends Dialog implements View.OnClickListener {

    private OnItemClickLicener onItemClickLicener;

    public VipNoticeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip_notice);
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
