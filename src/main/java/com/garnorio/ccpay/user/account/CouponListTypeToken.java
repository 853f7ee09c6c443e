/*
 * Captures the generic type of a map from string keys to a ResultVo holding an ArrayList of
 * UserCoupon, so Gson can parse the coupon list reply.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.component.vo.ResultVo;

import java.util.ArrayList;
import java.util.Map;

class CouponListTypeToken extends TypeToken<Map<String, ResultVo<ArrayList<UserCoupon>>>> {
    final VoucherFragment owner;

    CouponListTypeToken(VoucherFragment voucherFragment) {
        super();
        owner = voucherFragment;
    }
}
