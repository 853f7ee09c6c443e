/*
 * Main-thread task that closes the status checker's loading dialog, and does nothing when the
 * dialog was never created or is already hidden.
 */
package com.garnorio.ccpay.model;

class DismissLoadingRunnable implements Runnable 
{
	final PaymentStatusChecker owner;

	DismissLoadingRunnable(PaymentStatusChecker owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) 
		{
			owner.loadingDialog.dismiss();
		}
	}
}
