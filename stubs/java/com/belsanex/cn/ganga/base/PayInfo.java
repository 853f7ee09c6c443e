// Stand-in for the 易接 (SF online) channel-aggregation framework: one payment request of the game.
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
	public boolean isCharge;
	// price of one item in fen
	public int unitPrice;
	public int defaultCount;
	public String itemName;
	public String callBackInfo;
	public String callBackUrl;
	public SFOnlinePayResultListener payCallback;
}
