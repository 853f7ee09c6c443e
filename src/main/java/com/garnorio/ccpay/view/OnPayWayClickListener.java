/*
 * Callback that receives the clicked pay-way row and that row's payment code.
 */
package com.garnorio.ccpay.view;

import android.view.View;

public interface OnPayWayClickListener {
	void onPayWayClick(View v, String paymentCode);
}
