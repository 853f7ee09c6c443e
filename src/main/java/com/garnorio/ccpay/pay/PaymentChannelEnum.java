/*
 * Lists the payment channels. Constant names are lower case, so name() returns them exactly as
 * written.
 */
package com.garnorio.ccpay.pay;

public enum PaymentChannelEnum
{
	alipay,
	unionpay, 
	ccplaypay, 
	qqpay,
	weixinpay,
	tenpay, 
	gamecard,
	rechargecard

}
