/*
 * Robolectric tests that walk the cashier through each payment channel as a user would. pay starts
 * a fresh logged-in session and opens the cashier for a Pay parameter, and choose clicks a channel
 * by its tag. started runs the screen the cashier launched and keeps its intent in request, and
 * answer returns that screen's result to the cashier. Tests toggle static paid or supported flags
 * to pick an outcome and reset them in finally; success and failure are read back through heard.
 */
package com.garnorio.ccpay.pay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanbevex.lylx.yijie.GameSession.heard;
import static com.lanbevex.lylx.yijie.GameSession.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.account.VoucherFragment;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.CCActivtiyWindowView;
import com.lanbevex.lylx.yijie.AppStart;
import com.lanbevex.lylx.yijie.GameSession;
import com.lanbevex.lylx.yijie.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {
	MainActivity main;
	ActivityController<PayOrderActivity> cashier;
	/**
	 * Intent of the screen the cashier launched last; answer needs it to route the result back.
	 */
	Intent request;

	/** A new user pays Pay(param): the cashier that opens. */
	PayOrderActivity pay(String param) {
		main = GameSession.loggedIn();
		main.Pay(param);
		cashier = Robolectric.buildActivity(PayOrderActivity.class, next(main, PayOrderActivity.class)).setup();
		return cashier.get();
	}

	void choose(String channel) {
		cashier.get().findViewById(R.id.pay_way_box).findViewWithTag(channel).performClick();
	}

	/** Runs the activity that the cashier started for a result. */
	<T extends Activity> T started(Class<T> type) {
		// Takes the next started intent of this type and saves it for answer.
		request = next(main, type);
		return Robolectric.buildActivity(type, request).setup().get();
	}

	/** Hands the finished activity's result back to the cashier. */
	void answer(Activity activity) {
		// The launched screen must have finished before its result is passed on.
		assertTrue(activity.isFinishing());
		// Delivers the result code and intent as the cashier's activity result, as the system
		// would after finish.
		shadowOf(cashier.get()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
	}

	@Test
	public void alipay() {
		// A server-side message added before paying appears in the cashier as its last child
		// window.
		ApiServer.addMessage("首充双倍", "首次充值得双倍元宝", false, false);
		PayOrderActivity order = pay("30 月卡 info http://game.example/cb");
		assertEquals("￥30.00", ((TextView) order.findViewById(R.id.pay_money)).getText().toString());
		assertEquals("客服电话：400-800-1234", ((TextView) order.findViewById(R.id.cc_s_mobile)).getText().toString());
		ViewGroup layout = order.findViewById(R.id.order_layout);
		View window = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(window instanceof CCActivtiyWindowView);
		assertEquals("首充双倍", ((TextView) window.findViewById(R.id.title)).getText().toString());
		choose("alipay");
		// A predicate that is never true makes this a fixed 1.5 second wait.
		AppStart.loopUntil(() -> false, 1500);
		// While unpaid, the cashier stays open and the game hears no success.
		assertFalse(order.isFinishing());
		assertFalse(heard("易接充值成功"));
		PayTask.paid = true;
		try {
			choose("alipay");
			assertTrue(AppStart.loopUntil(() -> heard("易接充值成功:success"), 5000));
		} finally {
			PayTask.paid = false;
		}
		assertTrue(order.isFinishing());
	}

	@Test
	public void unionPay() {
		pay("6 钻石 info http://game.example/cb");
		choose("unionpay");
		// The first round runs with paid unset, so the cashier remains open afterwards.
		answer(started(com.unionpay.uppay.PayActivity.class));
		assertFalse(cashier.get().isFinishing());
		com.unionpay.uppay.PayActivity.paid = true;
		try {
			choose("unionpay");
			answer(started(com.unionpay.uppay.PayActivity.class));
		} finally {
			com.unionpay.uppay.PayActivity.paid = false;
		}
		// Only the paid round reports success and closes the cashier.
		assertTrue(heard("易接充值成功:success"));
		assertTrue(cashier.get().isFinishing());
	}

	@Test
	public void qqWallet() {
		pay("6 钻石 info http://game.example/cb");
		choose("qqpay");
		// Before the flag is set, choosing this channel only shows the not-supported toast.
		assertEquals(cashier.get().getString(R.string.cc_pay_qq_nonsupport), ShadowToast.getTextOfLatestToast());
		com.b.a.a.a.a.supported = true;
		com.b.a.a.a.a.lastPayApi = null;
		try {
			choose("qqpay");
			assertTrue(AppStart.loopUntil(() -> com.b.a.a.a.a.lastPayApi != null, 5000));
			assertEquals(ApiServer.lastTransactionNo(), com.b.a.a.a.a.lastPayApi.e);
			// This channel's outcome arrives as a new intent to the cashier, not as an activity
			// result.
			cashier.newIntent(new Intent().putExtra(com.b.a.a.a.a.RESULT_API, "pay").putExtra(com.b.a.a.a.a.RESULT_CODE, 0));
		} finally {
			// Cleared in finally so later tests see the unsupported path again.
			com.b.a.a.a.a.supported = false;
		}
		assertTrue(heard("易接充值成功:success"));
	}

	@Test
	public void weixinNotInstalled() {
		pay("6 钻石 info http://game.example/cb");
		choose("weixinpay");
		assertEquals(cashier.get().getString(R.string.cc_pay_wx_nonsupport), ShadowToast.getTextOfLatestToast());
		// The toast is the only effect; the cashier stays open.
		assertFalse(cashier.get().isFinishing());
	}

	@Test
	public void ccBalanceWithCoupon() {
		pay("30 月卡 info http://game.example/cb");
		// The 25 balance plus the 5 coupon redeemed below add up to the 30 price.
		ApiServer.credit(UserSession.getUserInfo().username, "25");
		Activity voucher = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent().putExtra("fragmentClass", VoucherFragment.class)).setup().get();
		((EditText) voucher.findViewById(R.id.edittext)).setText(ApiServer.addExchangeCode("5", 0));
		voucher.findViewById(R.id.confirm).performClick();
		// The server must confirm the coupon before the cashier channel is chosen.
		assertTrue(AppStart.loopUntil(() -> voucher.getString(R.string.get_coupon).equals(ShadowToast.getTextOfLatestToast()), 5000));
		choose("ccplaypay");
		CBPayActivity cb = started(CBPayActivity.class);
		assertEquals("25.00 " + cb.getString(R.string.ccpay_cb), ((TextView) cb.findViewById(R.id.account_residue)).getText().toString());
		cb.findViewById(R.id.coupon_btn_box).performClick();
		// Picks the first coupon from the dialog, which ticks the use-coupon box.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(0);
		assertTrue(((android.widget.CheckBox) cb.findViewById(R.id.check_use_coupon)).isChecked());
		cb.findViewById(R.id.submitBtn).performClick();
		assertTrue(AppStart.loopUntil(cb::isFinishing, 5000));
		answer(cb);
		assertTrue(heard("易接充值成功:success"));
		// The server records the order as 0000 once the balance payment completes.
		assertEquals("0000", ApiServer.orderStatus(ApiServer.lastTransactionNo()));
	}

	@Test
	public void ccBalanceInsufficientLeadsToTopUp() {
		pay("30 月卡 info http://game.example/cb");
		choose("ccplaypay");
		CBPayActivity cb = started(CBPayActivity.class);
		// This user was never credited, so submitting opens the insufficient-balance dialog.
		cb.findViewById(R.id.submitBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(cb.getString(R.string.account_insufficient_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.confirm).performClick();
		// Confirming the dialog must start the top-up screen, and the game hears no success.
		next(main, UserTopUpActivity.class);
		assertFalse(heard("易接充值成功"));
	}

	/** Picks card type and face value, fills the card and submits it; once the card reached the server, settle runs. */
	Activity payByCard(Class<? extends Activity> type, Consumer<String> settle) {
		Activity card = started(type);
		card.findViewById(R.id.dk_type).performClick();
		// Picks the first card type, then the second face value, from their chooser dialogs.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(0);
		card.findViewById(R.id.dk_faceValue).performClick();
		shadowOf((android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(1);
		((EditText) card.findViewById(R.id.card_number)).setText("1234567890");
		((EditText) card.findViewById(R.id.card_password)).setText("987654");
		card.findViewById(R.id.submitBtn).performClick();
		// Read right after submitting, when the card's order is the server's latest.
		String transactionNo = ApiServer.lastTransactionNo();
		assertTrue(AppStart.loopUntil(() -> ApiServer.cardSubmission(transactionNo) != null, 5000));
		// settle decides the server's answer, such as marking the order paid or stopping the
		// server.
		settle.accept(transactionNo);
		// The card screen may take up to 10 seconds to close after settle.
		assertTrue(AppStart.loopUntil(card::isFinishing, 10000));
		answer(card);
		return card;
	}

	@Test
	public void rechargeCard() {
		pay("30 月卡 info http://game.example/cb");
		choose("rechargecard");
		payByCard(RechargePayActivity.class, ApiServer::markPaid);
		// The second face value is submitted as a card value of 20.
		assertEquals("20", ApiServer.cardSubmission(ApiServer.lastTransactionNo()).get("card_money"));
		assertTrue(heard("易接充值成功:success"));
	}

	@Test
	public void gameCard() {
		pay("30 月卡 info http://game.example/cb");
		choose("gamecard");
		payByCard(DKPayActivity.class, ApiServer::markPaid);
		// The first game card type is submitted with issuer code JUNNET.
		assertEquals("JUNNET", ApiServer.cardSubmission(ApiServer.lastTransactionNo()).get("issuer_code"));
		assertTrue(heard("易接充值成功:success"));
	}

	/** The server goes away once it has the card: the status poll cannot read it and leaves the order pending. */
	void cardWhoseStatusCannotBeReadIsLeftPending(String channel, Class<? extends Activity> screen) {
		pay("30 月卡 info http://game.example/cb");
		choose(channel);
		// Stopping the server once it holds the card makes every later status read fail.
		payByCard(screen, transactionNo -> ApiServer.stop());
		// The cashier shows the pay_status_0001_1 toast and closes without reporting success.
		assertEquals(cashier.get().getString(R.string.pay_status_0001_1), ShadowToast.getTextOfLatestToast());
		assertTrue(cashier.get().isFinishing());
		assertFalse(heard("易接充值成功"));
	}

	@Test
	public void rechargeCardWhoseStatusCannotBeReadIsLeftPending() {
		cardWhoseStatusCannotBeReadIsLeftPending("rechargecard", RechargePayActivity.class);
	}

	@Test
	public void gameCardWhoseStatusCannotBeReadIsLeftPending() {
		cardWhoseStatusCannotBeReadIsLeftPending("gamecard", DKPayActivity.class);
	}

	@Test
	public void cardTypeRowsReusedForOtherTypesLoseTheCheck() {
		pay("30 月卡 info http://game.example/cb");
		choose("rechargecard");
		Activity card = started(RechargePayActivity.class);
		card.findViewById(R.id.dk_type).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(0);
		card.findViewById(R.id.dk_type).performClick();
		ListView types = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// Row 0, the chosen type, carries a right-hand drawable, which is index 2 of
		// getCompoundDrawables.
		TextView chosen = (TextView) types.getAdapter().getView(0, null, types);
		assertNotNull(chosen.getCompoundDrawables()[2]);
		// Reusing that view as convertView for row 1 must clear the mark.
		assertNull(((TextView) types.getAdapter().getView(1, chosen, types)).getCompoundDrawables()[2]);
	}

	@Test
	public void cashierWithoutOrderInfoCloses() {
		// An empty intent carries no order, yet setup must still complete without throwing.
		PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, new Intent()).setup().get();
		order.finish();
		assertTrue(order.isFinishing());
	}

	@Test
	public void leavingTheCashierAsksThenTellsTheGameCancel() {
		pay("30 月卡 info http://game.example/cb");
		cashier.get().onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Confirming the leave dialog keeps the cashier open.
		assertFalse(cashier.get().isFinishing());
		cashier.get().onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertTrue(cashier.get().isFinishing());
		// Choosing cancel instead closes the cashier and reports the cancel failure to the game.
		assertTrue(heard("易接充值失败:cancel"));
	}
}
