/*
 * Dialog click handler that only dismisses the MsgDialog it was built with; the CBPayActivity
 * reference is stored but not read by the click.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.MsgDialog;
import com.garnorio.ccpay.dialog.OnDialogClickListener;

class CBPayCloseListener implements OnDialogClickListener {
    final CBPayActivity activity;
    private final MsgDialog dialog;

    CBPayCloseListener(CBPayActivity cbPayActivity, MsgDialog msgDialog) {
        this.activity = cbPayActivity;
        this.dialog = msgDialog;
    }

    @Override // com.garnorio.ccpay.dialog.OnDialogClickListener
    public void onClick(View view) {
        // Closing is all the button does, so the activity stays as it was.
        this.dialog.dismiss();
    }
}
