/*
 * Click handler that passes a tap on the recharge button to RechargePopupDialog.openRecharge,
 * which requests the recharge configuration.
 */
package com.garnorio.ccpay.user.dialog;

import android.view.View;

class RechargePopupOpenListener implements View.OnClickListener {
    final RechargePopupDialog dialog;

    RechargePopupOpenListener(RechargePopupDialog rechargePopupDialog) {
        this.dialog = rechargePopupDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.openRecharge();
    }
}
