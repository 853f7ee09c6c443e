// Stand-in for the 易接 (SF online) channel-aggregation framework: the result of creating an order.
package com.belsanex.cn.ganga.base;

public interface DoAfter {
	void afterFailed(String errorInfo, Exception exception);

	void afterSuccess(SFOrder order);
}
