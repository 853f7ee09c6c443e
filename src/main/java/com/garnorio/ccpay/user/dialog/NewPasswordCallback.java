/*
 * Handles the server reply to a password change from OneKeyRegDialog and shows a short toast for
 * each outcome.
 */
package com.garnorio.ccpay.user.dialog;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

class NewPasswordCallback implements ResponseListener {
    final OneKeyRegDialog dialog;

    NewPasswordCallback(OneKeyRegDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object o, int page) {
        // A null response gets the generic R.string.toast_2 message; 1500 ms maps to a short toast
        // in ToastMaker.
        if (o == null) {
            ToastMaker.makeText(dialog.getContext(), R.string.toast_2, 1500).show();
        } else if (((ResultVo<?>) o).isSuccess) {
            ToastMaker.makeText(dialog.getContext(), R.string.update_success, 1500).show();
            // The dialog is told only on success, after the success toast.
            dialog.onPasswordChanged();
        } else {
            // On failure the server's msg text is shown as is.
            ToastMaker.makeText(dialog.getContext(), ((ResultVo<?>) o).msg, 1500).show();
        }
    }
}
