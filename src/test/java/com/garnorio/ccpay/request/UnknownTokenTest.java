/*
 * Checks that a stale token ends the session on two request paths. A stored session is first sent
 * through a profile refresh, then signed in again and sent through a paged order-list request.
 * Each step waits up to 10 s for the token to become empty before checking what remains of the
 * session.
 */
package com.garnorio.ccpay.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garnorio.ccpay.model.BaseRequests;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.BillVo;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;
import com.google.gson.reflect.TypeToken;
import com.lanbevex.lylx.yijie.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

/** A token the server no longer knows (code 1010) ends the session, on plain and on paged requests. */
@RunWith(RobolectricTestRunner.class)
public class UnknownTokenTest {

	/**
	 * Stores user id 42 and a fixed token as the current session, so each request below carries a
	 * token the server does not hold.
	 */
	private static void signIn(Activity activity) {
		UserInfo user = new UserInfo();
		user.id = 42;
		user.token = "0123456789abcdef0123456789abcdef";
		UserSession.saveUserInfo(activity, user);
	}

	@Test
	public void unknownTokenClearsTheSession() {
		AppStart.launch();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// Signing in first gives the profile refresh a token to send.
		signIn(activity);
		UserSession.refreshProfile(activity);
		assertTrue(AppStart.loopUntil(() -> UserSession.getToken().isEmpty(), 10000));
		assertEquals("", UserSession.getUserId());

		// The first half cleared the session, so the paged request needs a fresh sign-in.
		signIn(activity);
		PaymentRequest params = new PaymentRequest(activity);
		params.getOrCreatePageParams("user.orderList");
		// The type token makes the response parse as a map of results, each holding a list of
		// BillVo rows.
		UserRequest list = BaseRequests.createRequest(activity, new TypeToken<Map<String, ResultVo<ArrayList<BillVo>>>>() {
		}.getType(), "user.orderList");
		list.setParams(params);
		list.load(1);
		assertTrue(AppStart.loopUntil(() -> UserSession.getToken().isEmpty(), 10000));
		assertEquals(null, UserSession.getUserInfo());
	}
}
