/*
 * Robolectric tests that a game payment opens the cashier with the item name and price that the
 * pay point defines. Each test gets a freshly logged-in MainActivity, sends Pay or payExtend, and
 * reads the resulting cashier through cashier(). An amount that matches no pay point must report a
 * failure to the game instead.
 */
package com.belsanex.cn.ganga.ccpay.stub;

import static com.lanbevex.lylx.yijie.GameSession.heard;
import static com.lanbevex.lylx.yijie.GameSession.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.PayOrderActivity;
import com.lanbevex.lylx.yijie.AppStart;
import com.lanbevex.lylx.yijie.GameSession;
import com.lanbevex.lylx.yijie.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargerImplTest {
	MainActivity main = GameSession.loggedIn();

	/** The cashier the game's payment opened, as "goods ￥price". */
	String cashier() {
		// Builds and sets up the cashier from the next PayOrderActivity intent that main started.
		PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, next(main, PayOrderActivity.class)).setup().get();
		return ((TextView) order.findViewById(R.id.goods_name)).getText() + " " + ((TextView) order.findViewById(R.id.pay_money)).getText();
	}

	@Test
	public void payPointMatchesItemNameAndPrice() {
		main.Pay("6 钻石 info http://game.example/cb");
		assertEquals("钻石 ￥6.00", cashier());
		main.Pay("7 钻石 info http://game.example/cb");
		// The same item at 7 matches no pay point, and the failure message must arrive within 5
		// seconds.
		assertTrue(AppStart.loopUntil(() -> heard("易接充值失败:DONT FIND PAY POINT"), 5000));
	}

	@Test
	public void customAmountPayPointSellsTheGamesAmountInYuan() {
		main.Pay("12 元宝 info http://game.example/cb");
		assertEquals("元宝 ￥12.00", cashier());
	}

	@Test
	public void payExtendSellsTheItemCodeAtFixedOrCustomPrice() {
		List<String> heard = new ArrayList<>();
		SFOnlinePayResultListener listener = new SFOnlinePayResultListener() {
			@Override
			public void onSuccess(String msg) {
				heard.add("success " + msg);
			}

			@Override
			public void onFailed(String msg) {
				heard.add("failed " + msg);
			}

			@Override
			public void onOderNo(String orderNo) {
			}
		};
		SFOnlineHelper.payExtend(main, 1500, "元宝", "xwzz_yuanbao", "{\"paytype\":\"customprice\"}", 2, "info", "http://game.example/cb", listener);
		// A custom price multiplies: 1500 times a count of 2 is 3000, shown as 30.00.
		assertEquals("元宝 ￥30.00", cashier());
		SFOnlineHelper.payExtend(main, 1, "月卡", "xwzz_yueka", "{\"paytype\":\"fixprice\"}", 1, "info", "http://game.example/cb", listener);
		PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, next(main, PayOrderActivity.class)).setup().get();
		// A fixed price ignores the game's amount of 1 and sells the item at 30.00.
		assertEquals("￥30.00", ((TextView) order.findViewById(R.id.pay_money)).getText().toString());
		// No success reaches the listener until a channel is actually paid.
		assertFalse(heard.contains("success success"));
		PayTask.paid = true;
		try {
			order.findViewById(R.id.pay_way_box).findViewWithTag("alipay").performClick();
			assertTrue(AppStart.loopUntil(() -> heard.contains("success success"), 5000));
		} finally {
			// Reset in finally so later tests start unpaid, even if the wait fails.
			PayTask.paid = false;
		}
	}
}
