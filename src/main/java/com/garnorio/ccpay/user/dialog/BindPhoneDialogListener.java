/*
 * Confirm handler for BindPhoneDialog that starts UserInfoActivity with PhoneBindFragment passed
 * as the "fragmentClass" extra, then dismisses the dialog.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.Intent;
import android.view.View;

import com.garnorio.ccpay.dialog.OnDialogClickListener;
import com.garnorio.ccpay.user.account.PhoneBindFragment;
import com.garnorio.ccpay.user.app.UserInfoActivity;

class BindPhoneDialogListener implements OnDialogClickListener {
    final BindPhoneDialog dialog;

    BindPhoneDialogListener(BindPhoneDialog bindPhoneDialog) {
        this.dialog = bindPhoneDialog;
    }

    @Override // com.garnorio.ccpay.dialog.OnDialogClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.dialog.getContext(), UserInfoActivity.class);
        intent.putExtra("fragmentClass", PhoneBindFragment.class);
        this.dialog.getContext().startActivity(intent);
        // Dismissing after startActivity also runs BindPhoneDialog's finish of a TransfersActivtiy
        // host.
        this.dialog.dismiss();
    }
}
