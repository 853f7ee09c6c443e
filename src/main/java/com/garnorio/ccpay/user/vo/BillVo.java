/*
 * Plain holder for one order entry. Ids, status and user id are ints, while money amounts such as
 * order_price, pay_money and rebate_ccplay_money and the creation time are strings.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

public class BillVo extends BaseVo {
	public String create_datetime;
	public String order_icon;

	public String transaction_no;
	public int order_id;
	public int order_status;
	public String order_type;
	public int  package_id;
	public String package_title;
	public String order_price;
	public String pay_money;
	public String payment_channel_code;
	public String payment_channel_name;
	public String rebate_ccplay_money;
	
	public String recharge_user_name;
	
	public String user_name;
	public int  user_id;
	
	public String remark;
	
	public int  product_id;
	public String detail_link;
}
