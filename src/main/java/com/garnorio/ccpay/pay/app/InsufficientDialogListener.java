/*
 * Handles the recharge button of the low-balance dialog. It requests the recharge configuration
 * through PayApi and passes this listener and the dialog to a RechargeResultCallback.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.OnDialogClickListener;
import com.garnorio.ccpay.dialog.MsgDialog;
import com.garnorio.ccpay.model.PayApi;

class InsufficientDialogListener implements OnDialogClickListener {
		final CBPayActivity activity;
		private final MsgDialog dialog;
		InsufficientDialogListener(CBPayActivity activity, MsgDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}
		@Override
		public void onClick(View view) {
			PayApi.fetchRechargeConfig(activity, new RechargeResultCallback(this, dialog));
		}
	}
