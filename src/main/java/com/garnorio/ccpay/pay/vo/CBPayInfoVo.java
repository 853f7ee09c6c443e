/*
 * Serializable value object for a payment's price strings, balance string and list of usable
 * coupons; it has no behavior of its own.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;

public class CBPayInfoVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String ccplayMoney;
    public ArrayList<UserCoupon> discountCouponList;
    public String discountPrice;
    public String orderPrice;
}
