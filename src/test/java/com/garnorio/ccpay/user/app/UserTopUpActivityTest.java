/*
 * Drives the top-up screen reached from the user centre under Robolectric. openTopUp logs in
 * through UserCentre, clicks the top-up button and builds the activity from the intent that click
 * started. One test pays a preset amount and follows the cashier on to its service-terms page. The
 * other checks the refusals for a missing amount, an empty account and an unknown account, and
 * that typing an amount drops a preset choice.
 */
package com.garnorio.ccpay.user.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.pay.app.PayOrderActivity;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTopUpActivityTest {

	private static UserTopUpActivity openTopUp() {
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		UserCentre.click(centre, R.id.btn_topup);
		// Built from the intent the top-up click started rather than a bare one, so the screen
		// gets whatever the user centre put on it.
		return Robolectric.buildActivity(UserTopUpActivity.class, UserCentre.started(UserTopUpActivity.class)).setup().get();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Preset amounts are children of topup_number found by a tag equal to the coin count as text,
	 * so "100" finds the 100-coin option.
	 */
	private static View amount(UserTopUpActivity topUp, String coins) {
		return ((ViewGroup) topUp.findViewById(R.id.topup_number)).findViewWithTag(coins);
	}

	@Test
	public void anAmountIsRechargedThroughTheCashier() {
		UserTopUpActivity topUp = openTopUp();
		assertEquals("充值比例：1元=1CC币", text(topUp, R.id.rechargeRatio_txt));
		assertTrue(topUp.findViewById(R.id.rebateRule_txt).isShown());
		assertEquals(8, ((ViewGroup) topUp.findViewById(R.id.topup_number)).getChildCount());

		amount(topUp, "100").performClick();
		assertTrue(amount(topUp, "100").isSelected());
		assertEquals("100", text(topUp, R.id.topup_price));
		topUp.findViewById(R.id.topup).performClick();

		Intent cashier = UserCentre.started(PayOrderActivity.class);
		// The cashier must carry the transaction number the API server issued last, which ties
		// this payment to the top-up order.
		assertEquals(ApiServer.lastTransactionNo(), cashier.getStringExtra("transactionNo"));
		PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, cashier).setup().get();
		assertEquals(topUp.getString(R.string.ccplay_pop_developer), text(order, R.id.title));
		assertEquals("￥100.00", text(order, R.id.pay_money));
		assertEquals("5.00", text(order, R.id.rebateCcplayMoney));

		order.findViewById(R.id.user_protocol).performClick();
		Intent terms = UserCentre.started(BrowserActivity.class);
		assertEquals("http://android-api.example/help/payment/serviceterm", terms.getStringExtra("httpUrl"));
		assertEquals(topUp.getString(R.string.cc_protocol), terms.getStringExtra("title"));
	}

	@Test
	public void otherAmountAccountAndMissingInputs() {
		UserTopUpActivity topUp = openTopUp();
		topUp.findViewById(R.id.topup).performClick();
		assertTrue(UserCentre.toasted(topUp.getString(R.string.recharge_money_isnull)));

		amount(topUp, "50").performClick();
		((EditText) topUp.findViewById(R.id.other)).setText("88");
		// Typing 88 into the other-amount field after picking 50 must clear the 50 selection and
		// make 88 the price shown.
		assertFalse(amount(topUp, "50").isSelected());
		assertEquals("88", text(topUp, R.id.topup_price));

		EditText account = ((EdittextDeleteLayout) topUp.findViewById(R.id.edittext)).editText;
		account.setText("");
		topUp.findViewById(R.id.topup).performClick();
		assertTrue(UserCentre.toasted(topUp.getString(R.string.recharge_userid_isnull)));

		// A name built from System.nanoTime() is meant to match no account, so the server answers
		// with the not-found toast.
		account.setText("nobody-" + System.nanoTime());
		topUp.findViewById(R.id.topup).performClick();
		assertTrue(UserCentre.toasted("充值帐号不存在"));
	}
}
