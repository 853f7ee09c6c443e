/*
 * Main-thread task that shows a 1500 ms toast through ToastMaker on the checker's activity with a
 * message fixed at construction.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccpay.view.ToastMaker;

class ShowToastRunnable implements Runnable {
	final PaymentStatusChecker owner;

	private final String message;

	ShowToastRunnable(PaymentStatusChecker parent, String text) {
		this.owner = parent;
		this.message = text;
	}

	@Override
	public void run() {
		ToastMaker.makeText(owner.activity, message, 1500).show();
	}
}
