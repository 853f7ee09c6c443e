/*
 * Captures the generic type of a map from string keys to a ResultVo holding one UserCoupon, used
 * to parse the coupon exchange reply.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class CouponTypeToken extends TypeToken<Map<String, ResultVo<UserCoupon>>> {
    final VoucherFragment owner;

    CouponTypeToken(VoucherFragment voucherFragment) {
        super();
        owner = voucherFragment;
    }
}
