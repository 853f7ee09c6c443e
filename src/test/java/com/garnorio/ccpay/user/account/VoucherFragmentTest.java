/*
 * Tests exchanging codes for vouchers on the voucher page of the user centre. ApiServer creates
 * each code before login, and exchange types it and confirms. The tests then check the toast, the
 * list rows and the voucher count shown on the profile.
 */
package com.garnorio.ccpay.user.account;

import static com.garnorio.ccpay.user.app.UserCentre.click;
import static com.garnorio.ccpay.user.app.UserCentre.find;
import static com.garnorio.ccpay.user.app.UserCentre.toasted;
import static com.garnorio.ccpay.user.app.UserCentre.list;
import static com.garnorio.ccpay.user.app.UserCentre.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.app.UserCentre;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.lanbevex.lylx.yijie.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoucherFragmentTest {

	/**
	 * Resetting toasts makes the latest toast one produced by this exchange, not an earlier one
	 * with the same text.
	 */
	private static void exchange(UserInfoActivity centre, String code) {
		ShadowToast.reset();
		((EditText) find(centre, R.id.edittext)).setText(code);
		click(centre, R.id.confirm);
	}

	@Test
	public void anExchangedCodeJoinsTheVoucherListAndTheCount() {
		// The code is worth 8, the value the new row shows in gift_balance.
		String code = ApiServer.addExchangeCode("8", 0);
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_voucher);
		assertEquals(0, rows(centre, 0));
		assertTrue(find(centre, R.id.no_content).isShown());

		exchange(centre, code);
		assertTrue(toasted(centre.getString(R.string.get_coupon)));
		assertEquals(1, rows(centre, 1));
		assertFalse(find(centre, R.id.no_content).isShown());
		assertEquals("8", ((TextView) list(centre).getChildAt(0).findViewById(R.id.gift_balance)).getText().toString());
		// A successful exchange clears the input field.
		assertEquals("", ((EditText) find(centre, R.id.edittext)).getText().toString());

		// Going back to the profile shows the updated voucher count without a manual refresh.
		centre.onBackPressed();
		AppStart.loopUntil(() -> false, 300);
		assertEquals("1" + centre.getString(R.string.voucher_num), ((TextView) find(centre, R.id.voucher_num)).getText().toString());
		click(centre, R.id.layout_voucher);
		assertEquals(1, rows(centre, 1));
	}

	@Test
	public void anEmptyUnknownOrUsedCodeShowsItsMessage() {
		String code = ApiServer.addExchangeCode("5", 0);
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_voucher);
		// A blank code gets a field error and never reaches the server.
		exchange(centre, " ");
		assertEquals(centre.getString(R.string.print_coupon), String.valueOf(((EditText) find(centre, R.id.edittext)).getError()));

		exchange(centre, "NOSUCHCODE");
		assertTrue(toasted("兑换码无效或已被使用"));

		exchange(centre, code);
		assertTrue(toasted(centre.getString(R.string.get_coupon)));
		// A code already used is refused with the same toast as an unknown one.
		exchange(centre, code);
		assertTrue(toasted("兑换码无效或已被使用"));
		// The refused second exchange adds no row, so the list still holds one.
		assertEquals(1, rows(centre, 1));
	}
}
