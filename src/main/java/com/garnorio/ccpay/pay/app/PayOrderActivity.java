/*
 * Shows the order page built from an OrderPageVo: the prices, product, user and app names,
 * optional rebate and notification rows, support contacts, a message window and the list of
 * payment ways. A tapped payment way is sent, by its code, to the matching payment helper. Results
 * come back through onActivityResult for most channels and through onNewIntent for QQ. onCreate
 * takes the PayListener from the SDK's payListeners map by transaction number, and finish removes
 * it again; after a successful payment finish also opens TransfersActivtiy. Back presses go
 * through a quit dialog instead of closing the page.
 */
package com.garnorio.ccpay.pay.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BaseActivity;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.dialog.MsgDialog;
import com.garnorio.ccpay.model.AlipayPayment;
import com.garnorio.ccpay.model.GameCardPay;
import com.garnorio.ccpay.model.MoneyPay;
import com.garnorio.ccpay.model.QqPayment;
import com.garnorio.ccpay.model.RechargeCardPayment;
import com.garnorio.ccpay.model.UnionPayPayment;
import com.garnorio.ccpay.model.WeixinPayment;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.OrderPageVo;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.ccpay.view.CCActivtiyWindowView;
import com.garnorio.ccpay.view.OnPayWayClickListener;
import com.garnorio.ccpay.view.PayWayView;

import java.util.Map;

public class PayOrderActivity extends BaseActivity implements View.OnClickListener, OnPayWayClickListener {
	/**
	 * Taken from the SDK map by transaction number and passed to the payment helpers that accept
	 * it.
	 */
	PayListener payListener;
	private RelativeLayout orderLayout;
	private OrderPageVo orderPage;
	/**
	 * Set only in initViews from orderPage; it stays null when the page carries no order results,
	 * yet payment dispatch, result handling and finish all read it.
	 */
	OrderInfoVo orderInfo;
	private String transactionNo;

	/**
	 * A null map or a missing section leaves that section's layout texts unchanged.
	 */
	private void fillServiceInfo(Map<String, Map<String, String>> serviceInfo) {
		if (serviceInfo == null) { 
			return;
		}
		Map<String, String> ccplayInfo = serviceInfo.get("ccplay");
		Map<String, String> gameInfo = serviceInfo.get("game");

		// the layout texts hold the format patterns for the contact lines
		String emailFormat = ((TextView) findViewById(R.id.cc_s_email)).getText().toString();
		String mobileFormat = ((TextView) findViewById(R.id.cc_s_mobile)).getText().toString();
		// Both patterns are read before the ccplay section overwrites the cc_s views, so the game
		// section formats with the layout pattern and not with the ccplay text just filled in.
		if (ccplayInfo != null) {
			((TextView) findViewById(R.id.cc_s_title)).setText(ccplayInfo.get("title"));
			((TextView) findViewById(R.id.cc_s_email)).setText(String.format(emailFormat, ccplayInfo.get("email")));
			((TextView) findViewById(R.id.cc_s_mobile)).setText(String.format(mobileFormat, ccplayInfo.get("mobile")));
		}
		if (gameInfo != null) {
			((TextView) findViewById(R.id.game_s_title)).setText(gameInfo.get("title"));
			((TextView) findViewById(R.id.game_s_email)).setText(String.format(emailFormat, gameInfo.get("email")));
			((TextView) findViewById(R.id.game_s_mobile)).setText(String.format(mobileFormat, gameInfo.get("mobile")));
		}
	}

	@SuppressWarnings("deprecation")
	private void showQuitDialog() {
		final MsgDialog dialog = new MsgDialog(this);
		dialog.setCancelText(getString(R.string.confirm_quit));
		dialog.setConfirmText(getString(R.string.agree_pay));
		dialog.setTitleText(getString(R.string.confirm_quit_title));
		dialog.setContentText(getString(R.string.confirm_quit_msg));
		dialog.setConfirmListener(new PayOrderCloseListener(this, dialog));
		dialog.setCancelListener(new PayOrderCancelListener(this));

		dialog.show();

	}

	/**
	 * Adds the message window as a full-width strip, 60dp high, pinned to the bottom of the order
	 * layout, then hands it the message data.
	 */
	private void addPopWindow(MsgVo msgVo) {
		CCActivtiyWindowView view = (CCActivtiyWindowView) LayoutInflater.from(this).inflate(R.layout.cc_play_window, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 60));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		orderLayout.addView(view, params);
		view.setData(msgVo);
	}
 
	/**
	 * The strike-through is applied up front, so the original price always appears crossed out
	 * when it is visible.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.total_money)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		findViewById(R.id.help).setOnClickListener(this);
		findViewById(R.id.user_protocol).setOnClickListener(this);
		orderLayout = (RelativeLayout) findViewById(R.id.order_layout);
		// Each section is used only when present, and a wrapped result only when marked
		// successful; otherwise the layout defaults stay.
		if (orderPage != null) {
			if (orderPage.orderInfo != null && orderPage.orderInfo.results != null) {
				orderInfo = orderPage.orderInfo.results;
				((TextView) findViewById(R.id.pay_money)).setText("￥" + orderInfo.payPrice);
				TextView totalMoneyView = (TextView) findViewById(R.id.total_money);
				totalMoneyView.setText("￥" + orderInfo.orderPrice);
				// INVISIBLE keeps the row's space. For example, pay price 6 and order price 6 hide
				// it, while 5 against 6 shows ￥6 crossed out.
				totalMoneyView.setVisibility(TextUtils.equals(orderInfo.payPrice, orderInfo.orderPrice) ? View.INVISIBLE : View.VISIBLE);
				((TextView) findViewById(R.id.goods_name)).setText(orderInfo.productName);
				((TextView) findViewById(R.id.displayUserName)).setText(orderInfo.displayUserName);
				((TextView) findViewById(R.id.app_name)).setText(orderInfo.packageName);
				// A non-empty notification takes the place of global_layout.
				if (orderInfo.globalNotification != null && !orderInfo.globalNotification.equals("")) {
					findViewById(R.id.globalNotification_layout).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.globalNotification)).setText(orderInfo.globalNotification);
					findViewById(R.id.global_layout).setVisibility(View.GONE);
				} 
			}

			if (orderPage.payWay != null && orderPage.payWay.isSuccess && orderPage.payWay.results != null) {
				((PayWayView) findViewById(R.id.pay_way_box)).setData(orderPage.payWay.results);
				((PayWayView) findViewById(R.id.pay_way_box)).setOnItemClickListener(this);
			}

			if (orderPage.serviceInfo != null && orderPage.serviceInfo.isSuccess) {
				fillServiceInfo(orderPage.serviceInfo.results);
			}

			if (orderPage.msgVo != null && orderPage.msgVo.isSuccess) { 
				addPopWindow(orderPage.msgVo.results);
			}
			// The rebate texts come from orderInfoRe, not orderInfo; each row and its divider are
			// hidden when that text is null or empty.
			if (orderPage.orderInfoRe != null && orderPage.orderInfoRe.isSuccess) {
				OrderInfoVo info = orderPage.orderInfoRe.results;
				int vis = TextUtils.isEmpty(info.rebateCcplayMoney) ? View.GONE : View.VISIBLE;
				findViewById(R.id.layout_rebateCcplayMoney).setVisibility(vis);
				findViewById(R.id.line_rebateCcplayMoney).setVisibility(vis);
				((TextView) findViewById(R.id.rebateCcplayMoney)).setText(info.rebateCcplayMoney);
				vis = TextUtils.isEmpty(info.rebateCoupon) ? View.GONE : View.VISIBLE;
				findViewById(R.id.line_rebateCoupon).setVisibility(vis);
				findViewById(R.id.layout_rebateCoupon).setVisibility(vis);
				((TextView) findViewById(R.id.rebateCoupon)).setText(info.rebateCoupon);
			}
		}
	}

	@Override
	public void onPayWayClick(View v, String paymentCode) {
		// Codes are matched against enum constant names, and an unmatched or null code does
		// nothing.
		if (TextUtils.equals(paymentCode, PaymentChannelEnum.alipay.name())) {
			AlipayPayment.pay(this, orderInfo, payListener);
		} else if (TextUtils.equals(paymentCode, PaymentChannelEnum.unionpay.name())) {
			UnionPayPayment.pay(this, orderInfo);
		} else if (TextUtils.equals(paymentCode, PaymentChannelEnum.ccplaypay.name())) {
			MoneyPay.startCashierPay(this, orderInfo);
		} else if (TextUtils.equals(paymentCode, PaymentChannelEnum.weixinpay.name())) {
			WeixinPayment.pay(this,orderInfo);

		} else if (TextUtils.equals(paymentCode, PaymentChannelEnum.qqpay.name())) {
			QqPayment.pay(this, orderInfo);
		} else if (TextUtils.equals(paymentCode, PaymentChannelEnum.gamecard.name())) {
			GameCardPay.startGameCardPay(this, orderInfo);
		} else if (TextUtils.equals(paymentCode, PaymentChannelEnum.rechargecard.name())) {
			RechargeCardPayment.pay(this, orderInfo);
		}
	}

	@Override
	public void finish() {
		// The follow-up screen starts only after a successful payment; the listener entry is
		// removed in every case before the page closes.
		if (orderInfo != null && orderInfo.paySuccess) {
			Intent intent = new Intent(this, TransfersActivtiy.class);
			startActivity(intent);

		}
		CCPaySdk.getInstance().payListeners.remove(transactionNo);
		super.finish();
	}
	
	// request codes: 10 union pay, 20 ccplay money, 30 weixin, 40 game card, 50 recharge card
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Weixin is handled only on the non-OK branch, so code 30 with RESULT_OK does nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				UnionPayPayment.handleResult(this, data, orderInfo, payListener); 
			} else if (requestCode == 20) { 
				MoneyPay.handleMoneyPayResult(this,  data, orderInfo, payListener);  
			} else if (requestCode == 40) {
				GameCardPay.handleGameCardResult(this, data, orderInfo, payListener);
			} else if (requestCode == 50) {
				RechargeCardPayment.handleResult(this, data, orderInfo, payListener);
			}
		} else {
			if (requestCode == 30) {
				WeixinPayment.handleResult(this, orderInfo, payListener); 
			}
		}
	} 

	@Override
	public void onBackPressed() {
		// Back never closes the page directly; leaving goes through the quit dialog.
		showQuitDialog(); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help:
			this.startActivity(new Intent(this, UserInfoActivity.class));
			break;
		case R.id.user_protocol:
			Intent intent = new Intent(this, BrowserActivity.class);
			// The terms page opens in the in-app browser under a localized title.
			intent.putExtra("httpUrl", "http://android-api.example/help/payment/serviceterm");
			intent.putExtra("title", getString(R.string.cc_protocol));
			startActivity(intent);
			break;
		default:
			break;
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The transaction number is the key into the SDK's listener map, both here and in finish.
		transactionNo = intent.getStringExtra("transactionNo");
		payListener = CCPaySdk.getInstance().payListeners.get(transactionNo);
		orderPage = (OrderPageVo) intent.getSerializableExtra("mOrderPageVo");
		setContentView(R.layout.order_layout);
		((TextView)findViewById(R.id.title)).setText( intent.getBooleanExtra("isPop", false) ? 	 getString(R.string.ccplay_pop_developer) : getString(R.string.ccplay_pay_developer));
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// QQ payment results reach this activity as a new intent and not through onActivityResult.
		QqPayment.handleResult(this, intent, orderInfo, payListener); 
	}

}
