/*
 * User record that UserSession stores as JSON. UserSession.updateField can change its public
 * String fields by name, and WealthCallback refreshes ccplay_money alone.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo extends BaseVo  implements Serializable{
	
	public int id;
	
	public String username;
	public String nick_name;
	public String display_name;
	public String phone;
	public String email;
	
	public float ccplay_money;
	public int ccplay_coin;
	/**
	 * 令牌
	 */
	public String token;

    /**
     * 优惠券数
     */
    public int coupon_count;

	/**
	 * 账户消息数
	 */
	public String sdkMessage_count;

	public String default_password;
}
