/*
 * Message dialog asking the user to bind a phone number. It shows itself only when the session
 * user has no phone, and its confirm button opens the binding screen through
 * BindPhoneDialogListener.
 */
package com.garnorio.ccpay.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.MsgDialog;
import com.garnorio.ccpay.pay.app.TransfersActivtiy;
import com.garnorio.ccpay.user.session.UserSession;

public class BindPhoneDialog extends MsgDialog {
    private Context context;

    public BindPhoneDialog(Context context) {
        super(context);
        this.context = context;
        setContentText(getContext().getString(R.string.ccpay_bind_phone_tips));
        setConfirmText(getContext().getString(R.string.ccpay_bind_phone_btn));
        // Construction decides the outcome: an empty phone shows the dialog, otherwise a
        // TransfersActivtiy host is finished at once and nothing is shown.
        if (TextUtils.isEmpty(UserSession.getUserInfo().phone)) {
            show();
        } else if (this.context instanceof TransfersActivtiy) {
            ((Activity) this.context).finish();
        }
    }

    /**
     * Dismissing also finishes a TransfersActivtiy host, so that screen closes however the prompt
     * ends.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.context instanceof TransfersActivtiy) {
            ((Activity) this.context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the title and cancel button, leaving only the left-aligned text and the confirm
        // button.
        if (this.titleView != null) {
            this.titleView.setVisibility(View.GONE);
        }
        if (this.cancelButton != null) {
            this.cancelButton.setVisibility(View.GONE);
        }
        if (this.contentView != null) {
            this.contentView.setGravity(Gravity.LEFT);
        }
        setConfirmListener(new BindPhoneDialogListener(this));
    }
}
