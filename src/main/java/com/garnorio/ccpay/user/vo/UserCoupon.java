/*
 * Coupon record that keeps balance and values as floats and limitValues as an int, with status,
 * type, code and expiry as strings.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

public class UserCoupon extends BaseVo implements Serializable{

	/**
	 * 代金券
	 */
	private static final long serialVersionUID = 1L;

	
	public int id;
	public int packageId;
	public String status;
	public String couponType;
	public float  balance;
	public float  values;
	
	
	public int limitValues;
	
	public String couponCode;
	public String name;
	public String expiryDatetime;
	public String plateform;

		
}
