/*
 * Handles the recharge-configuration response for the insufficient-balance dialog. A successful
 * recharge-ratio result opens UserTopUpActivity with the whole page and then dismisses the dialog;
 * every other outcome shows a toast for 1500 ms and leaves the dialog open.
 */
package com.garnorio.ccpay.pay.app;

import android.content.Intent;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.MsgDialog;
import com.garnorio.ccpay.pay.vo.RechargePageVo;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.view.ToastMaker;

class RechargeResultCallback implements ResponseListener {
    final InsufficientDialogListener dialogListener;
    private final MsgDialog dialog;

    RechargeResultCallback(InsufficientDialogListener listener, MsgDialog msgDialog) {
        this.dialogListener = listener;
        this.dialog = msgDialog;
    }

    @Override // com.garnorio.api.ResponseListener
    public void onResponse(Object object, int page) {
        // A null response or one that is not a RechargePageVo gets the generic toast_2 message.
        if (object == null || !(object instanceof RechargePageVo)) {
            ToastMaker.makeText(this.dialogListener.activity, R.string.toast_2, 1500).show();
            return;
        }
        RechargePageVo resultVo = (RechargePageVo) object;
        if (resultVo.rechargeRatio != null) {
            // A failed call or missing results shows the server's own msg instead.
            if (!resultVo.rechargeRatio.isSuccess || resultVo.rechargeRatio.results == null) {
                ToastMaker.makeText(this.dialogListener.activity, resultVo.rechargeRatio.msg, 1500).show();
                return;
            }
            Intent intent = new Intent(this.dialogListener.activity, UserTopUpActivity.class);
            // The whole page goes to the top-up screen as a Serializable extra under
            // "mRechargePageVo".
            intent.putExtra("mRechargePageVo", resultVo);
            this.dialogListener.activity.startActivity(intent);
            // The dialog closes only on this path, after the new activity is started.
            this.dialog.dismiss();
            return;
        }
        // A page with no rechargeRatio block also falls back to toast_2.
        ToastMaker.makeText(this.dialogListener.activity, R.string.toast_2, 1500).show();
    }
}
