package com.galnero.findlocation.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.galnero.findlocation.R;

/**
 * Asks whether to agree a friend request: the same sure/cancel dialog as the VIP notice, with its own message.
 */
public class AgreeFrendDialog extends VipNoticeDialog {

    public AgreeFrendDialog(Context context) {
        super(context);
        ((TextView) findViewById(R.id.dialog_msg)).setText(R.string.dlg_agree_friend_msg);
    }
}
