/*
 * Robolectric tests of the request layer against ApiServer, one for each request shape: a
 * single-method call unwrapped to its ResultVo, a multi-method call parsed into OrderPageVo, a
 * paged list, and card submissions followed until the order settles. Answer and await turn each
 * asynchronous listener call into a value to assert on.
 */
package com.garnorio.ccpay.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.garnorio.api.ResponseListener;
import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.OrderPageVo;
import com.garnorio.ccpay.pay.vo.PayWayVo;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.request.UserRequest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.BillVo;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.ListController;
import com.garnorio.component.vo.ResultVo;
import com.google.gson.reflect.TypeToken;
import com.lanbevex.lylx.yijie.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

/** The request layer against the CCPay API server: the four shapes of request the SDK sends. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
	/**
	 * Records the latest listener result; done is what await polls for.
	 */
	static class Answer implements ResponseListener {
		boolean done;
		Object value;

		@Override
		public void onResult(Object obj, int page) {
			done = true;
			value = obj;
		}
	}

	private Activity activity;

	@Before
	public void setUp() {
		AppStart.launch();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Answer await(Answer answer) {
		// Waits up to 10 seconds, so a missing callback fails with no answer rather than hanging.
		assertTrue("no answer", AppStart.loopUntil(() -> answer.done, 10000));
		return answer;
	}

	/** quickRegister through a single-method request: the listener gets the ResultVo, not the map. */
	private UserInfo register() {
		Answer answer = new Answer();
		PaymentRequest params = new PaymentRequest(activity);
		params.getOrCreatePageParams("user.quickRegister");
		BaseRequests.sendPayRequestWithType(activity, "user.quickRegister", params, false, null, answer,
				new TypeToken<Map<String, ResultVo<UserInfo>>>() {
				}.getType());
		// The type token describes a map, yet the listener receives the ResultVo itself.
		ResultVo<UserInfo> result = (ResultVo<UserInfo>) await(answer).value;
		assertTrue(result.msg, result.isSuccess);
		// Saves the new user to UserSession, whose token and id the tests read later.
		UserSession.saveUserInfo(activity, result.results);
		return result.results;
	}

	private OrderInfoVo createOrder(String amount) {
		Answer answer = new Answer();
		// The partner number is P followed by the amount, so each order gets a distinct one.
		PayApi.createOrderAndChannels(activity, "xwzz_yuanbao", amount, "P" + amount, answer);
		return ((OrderPageVo) await(answer).value).orderInfo.results;
	}

	@Test
	public void singleMethodRequestIsUnwrappedToItsResultVo() {
		UserInfo user = register();
		assertNotNull(user.token);
		assertNotNull(user.default_password);

		Answer refused = new Answer();
		PaymentRequest params = new PaymentRequest(activity);
		params.getOrCreatePageParams("payment.choosePaymentChannel").put("transaction_no", "nope");
		BaseRequests.sendPayRequest(activity, "payment.choosePaymentChannel", params, false, null, refused);
		ResultVo<?> result = (ResultVo<?>) await(refused).value;
		assertFalse(result.isSuccess);
		// A refused call still arrives as a ResultVo, with isSuccess false and the server's
		// message.
		assertEquals("订单不存在", result.msg);
		// The failed request leaves the registered session token in place.
		assertEquals(user.token, UserSession.getToken());
	}

	@Test
	public void multiMethodRequestIsParsedIntoItsPageVo() {
		register();
		Answer answer = new Answer();
		PayApi.createOrderAndChannels(activity, "xwzz_yuanbao", "12", "P-77", answer);
		OrderPageVo page = (OrderPageVo) await(answer).value;
		assertTrue(page.orderInfo.msg, page.orderInfo.isSuccess);
		// An amount of 12 comes back formatted as 12.00, and the partner number is echoed
		// unchanged.
		assertEquals("12.00", page.orderInfo.results.payPrice);
		assertEquals("P-77", page.orderInfo.results.partnerTransactionNo);
		// A fresh order has status 0001 on the server.
		assertEquals("0001", ApiServer.orderStatus(page.orderInfo.results.transactionNo));
		boolean ccplay = false;
		for (PayWayVo way : page.payWay.results) {
			ccplay |= "ccplaypay".equals(way.code);
		}
		assertTrue(ccplay);
		// Besides the order, the same page carries the channel list, the ccplay service contact
		// and the message result.
		assertNotNull(page.serviceInfo.results.get("ccplay").get("email"));
		assertTrue(page.msgVo.isSuccess);
	}

	@Test
	public void pagedListGrowsPageByPage() {
		register();
		for (int i = 1; i <= 12; i++) {
			createOrder(String.valueOf(i));
		}
		PaymentRequest params = new PaymentRequest(activity);
		params.getOrCreatePageParams("user.orderList").put("user_id", UserSession.getUserId());
		UserRequest list = BaseRequests.createRequest(activity, new TypeToken<Map<String, ResultVo<ArrayList<BillVo>>>>() {
		}.getType(), "user.orderList");
		list.setParams(params);

		list.load(1);
		assertTrue(AppStart.loopUntil(() -> list.getState() == ListController.LOAD_MORE, 10000));
		// With twelve orders and 10 items on the first page, more remain to load.
		assertEquals(10, list.getAdapter().getCount());
		list.load(1);
		assertTrue(AppStart.loopUntil(() -> list.getState() == ListController.LOAD_COMPLETE, 10000));
		assertEquals(12, list.getAdapter().getCount());
		// Orders come newest first: the amount 12 order is item 0 and the amount 1 order is item
		// 11.
		assertEquals("12.00", ((BillVo) list.getAdapter().getItem(0)).order_price);
		assertEquals("1.00", ((BillVo) list.getAdapter().getItem(11)).order_price);

		list.load(2);
		assertTrue(AppStart.loopUntil(() -> list.getState() == ListController.LOAD_MORE, 10000));
		// After load(2) the adapter again holds 10 items and the state returns to LOAD_MORE.
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void cardPollersFollowTheOrderOverHttpAndHttps() {
		register();
		OrderInfoVo game = createOrder("10");
		new GameCardPay().submitGameCard(activity, game, "JUNNET", "10", "G-1", "gpwd");
		assertTrue(AppStart.loopUntil(() -> ApiServer.cardSubmission(game.transactionNo) != null, 10000));
		assertEquals("gpwd", ApiServer.cardSubmission(game.transactionNo).get("card_pwd"));
		ApiServer.markPaid(game.transactionNo);
		assertTrue(AppStart.loopUntil(activity::isFinishing, 10000));
		// Marking the order paid finishes the activity with pay_result 0000.
		assertEquals("0000", shadowOf(activity).getResultIntent().getStringExtra("pay_result"));

		// A second activity is needed because the first is already finishing.
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		OrderInfoVo recharge = createOrder("20");
		new RechargeCardPayment().submitRechargeCard(second, recharge, "SZX", "20", "R-1", "rpwd");
		assertTrue(AppStart.loopUntil(() -> ApiServer.cardSubmission(recharge.transactionNo) != null, 10000));
		assertEquals("rpwd", ApiServer.cardSubmission(recharge.transactionNo).get("card_pwd"));
		ApiServer.markFailed(recharge.transactionNo);
		assertTrue(AppStart.loopUntil(second::isFinishing, 10000));
		// A failed recharge order finishes its activity with pay_result 0002.
		assertEquals("0002", shadowOf(second).getResultIntent().getStringExtra("pay_result"));
	}
}
