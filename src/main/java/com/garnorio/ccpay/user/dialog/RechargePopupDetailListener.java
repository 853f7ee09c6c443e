/*
 * Confirm handler for RechargePopupDialog that opens the popup's detail page in BrowserActivity,
 * passing the link and title as extras.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.dialog.OnDialogClickListener;

class RechargePopupDetailListener implements OnDialogClickListener {
    final RechargePopupDialog dialog;

    RechargePopupDetailListener(RechargePopupDialog rechargePopupDialog) {
        this.dialog = rechargePopupDialog;
    }

    @Override // com.garnorio.ccpay.dialog.OnDialogClickListener
    public void onClick(View view) {
        // Both link and title must be non-empty; otherwise the click does nothing and the dialog
        // stays open.
        if (!TextUtils.isEmpty(this.dialog.detailLink) && !TextUtils.isEmpty(this.dialog.title)) {
            Intent intent = new Intent(this.dialog.getContext(), BrowserActivity.class);
            intent.putExtra("httpUrl", this.dialog.detailLink);
            intent.putExtra("title", this.dialog.title);
            this.dialog.getContext().startActivity(intent);
        }
    }
}
