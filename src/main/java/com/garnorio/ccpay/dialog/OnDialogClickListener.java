/*
 * Receives dialog button clicks.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

public interface OnDialogClickListener {
	/**
	 * v is null when the call comes from a dismissal rather than a click.
	 */
	void onClick(View v);
}
