// Stand-in for the 易接 (SF online) channel-aggregation framework: a created order.
package com.belsanex.cn.ganga.base;

public class SFOrder {
	public String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
