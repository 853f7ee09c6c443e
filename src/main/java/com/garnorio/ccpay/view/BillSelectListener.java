/*
 * Callback that reports the time filter and order filter picked in the bill filter view.
 */
package com.garnorio.ccpay.view;

public interface BillSelectListener {
	void onBillSelected(String timeType, String orderType);
}
