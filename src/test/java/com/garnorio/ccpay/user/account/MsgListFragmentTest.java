package com.garnorio.ccpay.user.account;

import static com.garnorio.ccpay.user.app.UserCentre.click;
import static com.garnorio.ccpay.user.app.UserCentre.find;
import static com.garnorio.ccpay.user.app.UserCentre.list;
import static com.garnorio.ccpay.user.app.UserCentre.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.apicenter.ApiServer;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.db.MsgLogDao;
import com.garnorio.ccpay.user.app.UserCentre;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.session.UserSession;
import com.lanbevex.lylx.yijie.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgListFragmentTest {

	private static int titleColor(UserInfoActivity centre, int row) {
		return ((TextView) list(centre).getChildAt(row).findViewById(R.id.title)).getCurrentTextColor();
	}

	@Test
	public void messagesArePaged() {
		// 12 messages, more than one page of 10.
		for (int i = 0; i < 12; i++) {
			ApiServer.addMessage("活动" + i, "内容" + i, false, false);
		}
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		click(centre, R.id.layout_sms);
		assertEquals(10, rows(centre, 10));
		UserCentre.scrollToEnd(centre);
		// The total comes from the profile's message count, because the server holds messages
		// beyond these 12; the second page stops at 20 rows.
		int all = Integer.parseInt(UserSession.getUserInfo().sdkMessage_count);
		assertEquals(Math.min(20, all), rows(centre, Math.min(20, all)));
	}

	@Test
	public void openingAMessageMarksItReadAndTheUnreadMarkFollows() {
		String id = ApiServer.addMessage("新版本", "新版本上线", false, false);
		UserCentre.login();
		UserInfoActivity centre = UserCentre.open();
		assertEquals(View.VISIBLE, find(centre, R.id.red_text).getVisibility());
		click(centre, R.id.layout_sms);
		// Two rows: the message added here plus one the server already holds.
		rows(centre, 2);
		// Unread titles are #333333 and read ones #8e8e8e.
		assertEquals(Color.parseColor("#333333"), titleColor(centre, 0));

		ListView list = list(centre);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent page = UserCentre.started(BrowserActivity.class);
		assertEquals("http://android-api.example/help/message/" + id, page.getStringExtra("httpUrl"));
		assertTrue(new MsgLogDao(centre).isMsgExists(id));
		// The loop only gives the list time to redraw the opened row.
		AppStart.loopUntil(() -> false, 300);
		assertEquals(Color.parseColor("#8e8e8e"), titleColor(centre, 0));

		centre.onBackPressed();
		AppStart.loopUntil(() -> false, 300);
		// The unread mark stays because the second message is still unread.
		assertEquals(View.VISIBLE, find(centre, R.id.red_text).getVisibility());
		click(centre, R.id.layout_sms);
		rows(centre, 2);
		assertEquals(Color.parseColor("#8e8e8e"), titleColor(centre, 0));
		assertEquals(Color.parseColor("#333333"), titleColor(centre, 1));
		// Only the opened message is recorded as read.
		assertFalse(new MsgLogDao(centre).isMsgExists("0"));
	}
}
