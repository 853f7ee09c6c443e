/*
 * Runs the balance payment screen for one order. It takes the pay info and the order from the
 * launching intent, shows the balance, the price and the coupon count, and lets the user pick one
 * coupon from a dialog. On submit it adds the chosen coupon's balance to the account balance, then
 * either pays with the coupon code or opens a recharge dialog that shows the shortfall. A
 * preferences listener keeps the balance label and payInfo.ccplayMoney current while the screen is
 * open, and onDestroy unregisters it. The coupon choice lives in selectedCoupon and the checkbox,
 * which CouponItemClickListener updates.
 */
package com.garnorio.ccpay.pay.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BaseActivity;
import com.garnorio.ccpay.dialog.OnDialogClickListener;
import com.garnorio.ccpay.dialog.MsgDialog;
import com.garnorio.ccpay.model.MoneyPay;
import com.garnorio.ccpay.pay.select.CouponSelectDialog;
import com.garnorio.ccpay.pay.vo.CBPayInfoVo;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserCoupon;

import java.math.BigDecimal;

public class CBPayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These package-private fields are read and written by CouponItemClickListener and
	 * CBPayPrefListener.
	 */
	TextView selectedCouponName;
	CheckBox useCouponCheck;
	CouponSelectDialog couponDialog;
	UserCoupon selectedCoupon;
	private OrderInfoVo orderInfo; 
	CBPayInfoVo payInfo; 
	private int couponCount;
	
	@SuppressWarnings("deprecation")
	private void showInsufficientDialog(String payMoney) {
		final MsgDialog dialog = new MsgDialog(this);
		dialog.setCancelText(getString(R.string.cc_cancel_pay));
		dialog.setConfirmText(getString(R.string.cc_immediately_recharge));
		dialog.setTitleText(getString(R.string.account_insufficient_title));
		dialog.setContentText(getString(R.string.account_insufficient_msg, payMoney));
		dialog.setConfirmListener(new InsufficientDialogListener(this, dialog));
		dialog.setCancelListener(new OnDialogClickListener() {

			@Override
			public void onClick(View v) { 
				dialog.cancel();
				finish();
			}
		});

		dialog.show();
	}
	
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
	private void registerPrefListener() { 
		// Kept in a field so onDestroy can unregister the same instance.
		prefListener = new CBPayPrefListener(this);
		UserSession.getUserPrefs().registerOnSharedPreferenceChangeListener(prefListener);
	}
 
	
	private void initViews() {
		// Without pay info none of the views are wired, so the buttons do nothing and the layout
		// keeps its defaults.
		if (payInfo != null) {
			findViewById(R.id.coupon_btn_box).setOnClickListener(this);
			findViewById(R.id.submitBtn).setOnClickListener(this);
			selectedCouponName = (TextView) findViewById(R.id.selected_coupon_name);
			useCouponCheck = (CheckBox) findViewById(R.id.check_use_coupon);
			((TextView)findViewById(R.id.account_residue)).setText(payInfo.ccplayMoney + " " + getString(R.string.ccpay_cb));
			// With a discount, the discounted price is the amount to pay and the original price is
			// shown crossed out; without one, the original price row is removed.
			if (!TextUtils.isEmpty(payInfo.discountPrice)) {
				((TextView)findViewById(R.id.pay_money)).setText("￥" + payInfo.discountPrice);
				((TextView)findViewById(R.id.pay_money_row)).setText("￥" + payInfo.orderPrice);
				((TextView)findViewById(R.id.pay_money_row)).getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG  ); 
			} else {
				((TextView)findViewById(R.id.pay_money)).setText("￥" + payInfo.orderPrice);
				((TextView)findViewById(R.id.pay_money_row)).setVisibility(View.GONE);
			} 
			((TextView)findViewById(R.id.goods_name)).setText(orderInfo.productName);
			useCouponCheck.setOnClickListener(this);

			// A null coupon list counts as zero, which hides the coupon row and its divider; with
			// three coupons the label is formatted with "3".
			couponCount = payInfo.discountCouponList == null ? 0 : payInfo.discountCouponList.size();
			selectedCouponName.setText(getString(R.string.game_use_coupon_count, couponCount + ""));

			findViewById(R.id.coupon_btn_box_line).setVisibility(couponCount == 0 ? View.GONE : View.VISIBLE);
			findViewById(R.id.coupon_btn_box).setVisibility(couponCount == 0 ? View.GONE : View.VISIBLE);
		}
	} 
	
	private void showCouponDialog() { 
		// The dialog is built once and then reused; with no coupons none is created and nothing
		// shows.
		if(couponDialog == null ) {
			if (payInfo == null || payInfo.discountCouponList == null || payInfo.discountCouponList.size() <= 0) return;
			couponDialog = new CouponSelectDialog(this, payInfo.discountCouponList);
			couponDialog.setOnItemClickListener(new CouponItemClickListener(this));
			couponDialog.show();
		} else {
			couponDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			if (payInfo == null) return;
			// Balance and prices are strings in the pay info, parsed here; when a discount price
			// is present, that is the amount that must be covered.
			float myMoney = Float.valueOf(payInfo.ccplayMoney);
			float orderMoney;
			if (!TextUtils.isEmpty(payInfo.discountPrice)) {
				orderMoney = Float.valueOf(payInfo.discountPrice);
			} else {
				orderMoney = Float.valueOf(payInfo.orderPrice);
			}
			 
			// The checkbox is checked only after a coupon is picked, so selectedCoupon is set
			// whenever these lines read it.
			float couponValue = useCouponCheck.isChecked() ? selectedCoupon.balance : 0f;
			String couponCode = useCouponCheck.isChecked() ? selectedCoupon.couponCode : ""; 
			if (myMoney + couponValue < orderMoney) {

				// The shortfall is computed in BigDecimal from the floats' decimal strings. For
				// example, balance 8.5, no coupon and price 10 give 8.5 - 10 = -1.5, shown as 1.5.
				BigDecimal bMyMoney = new BigDecimal(Float.toString(myMoney));
				BigDecimal bCouponValue = new BigDecimal(Float.toString(couponValue));
				BigDecimal bOrderMoney = new BigDecimal(Float.toString(orderMoney));
				
				showInsufficientDialog(Math.abs(bMyMoney.add(bCouponValue).subtract(bOrderMoney).floatValue())+"");
			} else {
				MoneyPay.payWithCoupon(this, orderInfo, couponCode);
			}
			break;
		case R.id.coupon_btn_box:
			showCouponDialog();
			break;
		case R.id.check_use_coupon:
			// Unchecking restores the coupon count label.
			if (!useCouponCheck.isChecked()) {
				selectedCouponName.setText(getString(R.string.game_use_coupon_count, couponCount + ""));
			} else {
				// checking only happens once a coupon has been picked from the dialog
				showCouponDialog();
				// The tap's own check is undone here; CouponItemClickListener checks the box again
				// with setChecked, which does not call this click handler.
				useCouponCheck.setChecked(false);
			}

			break;
		default:
			break;
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();  
		// Both extras must be read before initViews, which depends on them.
		payInfo = (CBPayInfoVo) intent.getSerializableExtra("mCBPayInfoVo");
		orderInfo = (OrderInfoVo) intent.getSerializableExtra("mOrderInfoVo");
		setContentView(R.layout.cc_pay_layout);
		initViews();
		registerPrefListener();
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
		// Unregisters the instance registered in onCreate.
		UserSession.getUserPrefs().unregisterOnSharedPreferenceChangeListener(prefListener);
	}


}
