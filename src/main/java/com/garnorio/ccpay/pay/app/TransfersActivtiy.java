/*
 * Builds a BindPhoneDialog bound to this activity; PayOrderActivity opens this screen after a
 * successful payment.
 */
package com.garnorio.ccpay.pay.app;

import android.os.Bundle;

import com.garnorio.ccpay.app.BaseActivity;
import com.garnorio.ccpay.user.dialog.BindPhoneDialog;

public class TransfersActivtiy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new BindPhoneDialog(this);
	}

}
