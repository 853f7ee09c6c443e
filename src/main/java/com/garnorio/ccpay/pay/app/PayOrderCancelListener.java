/*
 * Cancels a payment from a dialog button: it reports a PayResult with status "0003", built from
 * the activity's order fields, to the pay listener if one is set, then finishes the activity.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.OnDialogClickListener;
import com.garnorio.ccpay.pay.vo.PayResult;

class PayOrderCancelListener implements OnDialogClickListener {
    final PayOrderActivity activity;

    PayOrderCancelListener(PayOrderActivity payOrderActivity) {
        this.activity = payOrderActivity;
    }

    @Override // com.garnorio.ccpay.dialog.OnDialogClickListener
    public void onClick(View view) {
        // A null view is ignored, so nothing is reported and the activity stays open.
        if (view != null) {
            if (this.activity.payListener != null) {
                this.activity.payListener.onComplete(new PayResult("0003", this.activity.orderInfo.productName, this.activity.orderInfo.remark, this.activity.orderInfo.payPrice, this.activity.orderInfo.transactionNo, this.activity.getString(R.string.pay_status_0003)));
            }
            // Runs even when no listener is set.
            this.activity.finish();
        }
    }
}
