/*
 * Handles a pick in the coupon dialog. It stores the coupon at the tapped position, labels it as
 * its value, the currency unit and its name, checks the use-coupon box and dismisses the dialog.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.R;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CBPayActivity activity;

	CouponItemClickListener(CBPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedCoupon = activity.payInfo.discountCouponList.get(position);
		activity.selectedCouponName.setText(activity.selectedCoupon.values + activity.getString(R.string.ccp_yuan) + "--" + activity.selectedCoupon.name);
		activity.useCouponCheck.setChecked(true);
		activity.couponDialog.dismiss();
	}

}
