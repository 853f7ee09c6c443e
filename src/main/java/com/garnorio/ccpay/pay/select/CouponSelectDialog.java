/*
 * Bottom-anchored dialog that lists a user's coupons in a ListView backed by a CouponAdapter. The
 * coupons are handed to the adapter at construction. The view setup in onCreate runs when the
 * dialog is first shown, so the click listener must be set before show(). show() makes the dialog
 * cancelable, including by a touch outside it, and stretches the window to full width.
 */
package com.garnorio.ccpay.pay.select;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserCoupon;

import java.util.ArrayList;

public class CouponSelectDialog extends Dialog
{

	private DisplayMetrics metrics;
	CouponAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	public CouponSelectDialog(Context context,ArrayList<UserCoupon> coupons) 
	{
		super(context, R.style.lion_dialog);
		adapter = new CouponAdapter(this);
		adapter.setItems(coupons);
	}
	
	/**
	 * Read only in onCreate, so a listener set after the first show() never reaches the list.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
	    metrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(metrics);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.lion_dialog_anim);
		this.setContentView(R.layout.coupon_select_layout);
		View view = this.findViewById(R.id.coupon_layout);
		// The list container is fixed at 75% of the display height. For example, a display 1920 px
		// tall gives (int)(1920 * 0.75) = 1440 px.
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(metrics.heightPixels * 0.75)));
		ListView selector = (ListView) this.findViewById(android.R.id.list);
		selector.setAdapter(adapter);
		selector.setOnItemClickListener(this.itemClickListener);
	}

	@Override
	public void show()
	{
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		super.show();
		// Applied after super.show() so the window already exists. Width fills the screen and
		// height wraps the 75%-high content.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
