/*
 * Dialog click handler that only dismisses the MsgDialog it was built with; the PayOrderActivity
 * reference is stored but not read by the click.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.MsgDialog;
import com.garnorio.ccpay.dialog.OnDialogClickListener;

class PayOrderCloseListener implements OnDialogClickListener {
    final PayOrderActivity activity;
    private final MsgDialog dialog;

    PayOrderCloseListener(PayOrderActivity payOrderActivity, MsgDialog msgDialog) {
        this.activity = payOrderActivity;
        this.dialog = msgDialog;
    }

    @Override // com.garnorio.ccpay.dialog.OnDialogClickListener
    public void onClick(View view) {
        // Closing is all the button does, so the activity stays as it was.
        this.dialog.dismiss();
    }
}
