// Stand-in for the 易接 (SF online) channel-aggregation framework: a payment request with a pay point code.
package com.belsanex.cn.ganga.base;

public class PayExtendInfo extends PayInfo {
	public String itemCode;
	// JSON, e.g. {"paytype":"fixprice"} or {"paytype":"customprice"}
	public String remain;
}
