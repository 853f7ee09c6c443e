/*
 * Handles the recharge-configuration response started by the popup's recharge button. A successful
 * recharge-ratio result opens UserTopUpActivity with the page; every other outcome shows a toast
 * for 1500 ms.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.Intent;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.RechargePageVo;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.view.ToastMaker;

class RechargePopupPageCallback implements ResponseListener {
    final RechargePopupDialog dialog;

    RechargePopupPageCallback(RechargePopupDialog rechargePopupDialog) {
        this.dialog = rechargePopupDialog;
    }

    @Override // com.garnorio.api.ResponseListener
    public void onResponse(Object object, int page) {
        // A null response or one that is not a RechargePageVo gets the generic toast_2 message.
        if (object == null || !(object instanceof RechargePageVo)) {
            ToastMaker.makeText(this.dialog.getContext(), R.string.toast_2, 1500).show();
            return;
        }
        RechargePageVo pageVo = (RechargePageVo) object;
        if (pageVo.rechargeRatio != null) {
            // A failed call or missing results shows the server's own msg.
            if (!pageVo.rechargeRatio.isSuccess || pageVo.rechargeRatio.results == null) {
                ToastMaker.makeText(this.dialog.getContext(), pageVo.rechargeRatio.msg, 1500).show();
                return;
            }
            Intent intent = new Intent(this.dialog.getContext(), UserTopUpActivity.class);
            intent.putExtra("mRechargePageVo", pageVo);
            this.dialog.getContext().startActivity(intent);
            // Unlike RechargeResultCallback, this path leaves the popup open after starting the
            // top-up screen.
            return;
        }
        // A page with no rechargeRatio block also falls back to toast_2.
        ToastMaker.makeText(this.dialog.getContext(), R.string.toast_2, 1500).show();
    }
}
