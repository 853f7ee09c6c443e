/*
 * List adapter that renders each UserCoupon of a CouponSelectDialog as an inflated GiftCouponItem
 * row. It uses the dialog's LayoutInflater and passes the dialog's adapter reference, which is
 * this same instance, to each row.
 */
package com.garnorio.ccpay.pay.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.ccpay.view.GiftCouponItem;
import com.garnorio.component.ItemListAdapter;

class CouponAdapter extends ItemListAdapter<UserCoupon>
{
	private LayoutInflater inflater;
	final CouponSelectDialog dialog;
	public CouponAdapter(CouponSelectDialog dialog)
	{
		super();
        this.dialog = dialog;
        this.inflater = dialog.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View result = null;
		// Inflated against the parent with attachToRoot false, so the list attaches the row
		// itself. The layout's root must be a GiftCouponItem for the cast below to succeed.
		if (convertView == null) {
			result = inflater.inflate(R.layout.gift_coupon_item_layout, parent, false);
		} else {
			result = convertView;
		}
		
		UserCoupon coupon = this.getItem(position);
		GiftCouponItem item = (GiftCouponItem) result;
		item.bindView(coupon, position, this.dialog.adapter);
		return result;
	}

	

}
