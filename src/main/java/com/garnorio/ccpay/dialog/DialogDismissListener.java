/*
 * Forwards any dismissal of a MsgDialog to that dialog's cancel listener, if one is set.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MsgDialog dialog;

    DialogDismissListener(MsgDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.dialog.cancelListener != null) {
			// There is no clicked view on dismissal, so listeners receive null here.
			this.dialog.cancelListener.onClick(null);
		}
	}
}
