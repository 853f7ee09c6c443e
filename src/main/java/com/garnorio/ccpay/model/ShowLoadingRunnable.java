/*
 * Main-thread task that builds a progress dialog over the checker's activity with the
 * cc_top_up_ing text, shows it, and stores it where the dismiss task reads it.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccpay.R;
import com.garnorio.api.ProgressDialog;

class ShowLoadingRunnable implements Runnable 
{
	final PaymentStatusChecker owner;

	ShowLoadingRunnable(PaymentStatusChecker parent) 
	{
		this.owner = parent;
	}
	
	@Override
	public void run() 
	{
		owner.loadingDialog = new ProgressDialog(owner.activity, owner.activity.getString(R.string.cc_top_up_ing));
		owner.loadingDialog.show();
	}

}
