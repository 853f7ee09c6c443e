/*
 * Tests the bill list in the user centre. A logged-in account first buys or recharges through
 * PayApi, and ApiServer marks each order paid. The list is then opened and its paging, type and
 * time filters, search and row detail link are checked. The UserCentre helpers always act on the
 * fragment shown last and wait for the list to fill.
 */
package com.garnorio.ccpay.user.account;

import static com.garnorio.ccpay.user.app.UserCentre.click;
import static com.garnorio.ccpay.user.app.UserCentre.find;
import static com.garnorio.ccpay.user.app.UserCentre.list;
import static com.garnorio.ccpay.user.app.UserCentre.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.api.ResponseListener;
import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.user.app.UserCentre;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.lanbevex.lylx.yijie.AppStart;

import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillListFragmentTest {

	/** Buys the game's 6-yuan product (or recharges the user with 10 CC coins) through the cashier's request and pays it. */
	private static String paidOrder(String rechargeUser) {
		// The newest transaction number before the request, so the wait below can tell when a new
		// order exists.
		String last = ApiServer.lastTransactionNo();
		if (rechargeUser == null) {
			PayApi.createOrderAndChannels(UserCentre.main, "xwzz_zuanshi", "", "", new ResponseListener() {
			});
		} else {
			PayApi.recharge(UserCentre.main, "10", rechargeUser, new ResponseListener() {
			});
		}
		// Waits up to 5 s for ApiServer to report a transaction number different from the one
		// saved above.
		AppStart.loopUntil(() -> !Objects.equals(last, ApiServer.lastTransactionNo()), 5000);
		ApiServer.markPaid(ApiServer.lastTransactionNo());
		return ApiServer.lastTransactionNo();
	}

	private static String price(UserInfoActivity centre, int row) {
		return ((TextView) list(centre).getChildAt(row).findViewById(R.id.price)).getText().toString();
	}

	@Test
	public void billsArePagedAndOpenTheirDetail() {
		UserCentre.login();
		String first = null;
		// Eleven orders, one more than the 10 rows of the first page, so a second page must load.
		for (int i = 0; i < 11; i++) {
			String order = paidOrder(null);
			first = first == null ? order : first;
		}
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_bill);
		assertEquals(10, rows(centre, 10));

		// Scrolling to the end loads the next page, which adds the eleventh row.
		UserCentre.scrollToEnd(centre);
		assertEquals(11, rows(centre, 11));
		list(centre).setSelection(10);
		AppStart.loopUntil(() -> false, 300);
		// Child views cover only visible rows, so the adapter position is offset by the first
		// visible one. For example, if row 6 is first visible, row 10 is child 4. The detail URL
		// for that row ends with the first order, so the list shows newest orders first.
		list(centre).getChildAt(10 - list(centre).getFirstVisiblePosition()).performClick();
		Intent detail = UserCentre.started(BrowserActivity.class);
		assertEquals("http://android-api.example/help/payment/order/" + first, detail.getStringExtra("httpUrl"));
	}

	@Test
	public void typeAndTimeFiltersAndSearchNarrowTheBills() {
		String username = UserCentre.login();
		paidOrder(null);
		String bought = paidOrder(null);
		// A recharge to the user's own account, the only row the recharge filter keeps.
		paidOrder(username);
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_bill);
		assertEquals(3, rows(centre, 3));

		click(centre, R.id.back);
		click(centre, R.id.recharge);
		assertEquals(1, rows(centre, 1));
		assertEquals("+10.00", price(centre, 0));

		click(centre, R.id.back);
		click(centre, R.id.buy);
		assertEquals(2, rows(centre, 2));
		assertEquals("-6.00", price(centre, 0));

		click(centre, R.id.back);
		click(centre, R.id.one_day);
		assertEquals(2, rows(centre, 2));

		((EditText) find(centre, R.id.edit_search)).setText(bought);
		assertEquals(View.VISIBLE, find(centre, R.id.empty).getVisibility());
		click(centre, R.id.text_search);
		// The search result replaces the 3-row list, so the test first waits for the count to
		// drop.
		AppStart.loopUntil(() -> list(centre).getAdapter().getCount() < 3, 5000);
		assertEquals(1, rows(centre, 1));

		// Clicking empty returns the list to the two rows it showed before the search.
		click(centre, R.id.empty);
		assertEquals(2, rows(centre, 2));
	}
}
