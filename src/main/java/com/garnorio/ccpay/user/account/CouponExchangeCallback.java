/*
 * Handles the server reply to a coupon exchange started by VoucherFragment. On success it shows a
 * toast and hands the one returned coupon to the fragment's coupon list. It then clears the code
 * field and saves the list's new size as the user's coupon count in the session. On failure it
 * toasts the server message, and with no reply object it toasts a generic string.
 */
package com.garnorio.ccpay.user.account;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

import java.util.ArrayList;
import java.util.List;

class CouponExchangeCallback implements ResponseListener {
    final VoucherFragment owner;

    CouponExchangeCallback(VoucherFragment voucherFragment) {
        owner = voucherFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object resultVo, int page) {
        if (resultVo != null) {
            ResultVo<UserCoupon> result = (ResultVo<UserCoupon>) resultVo;
            if (result != null && result.isSuccess && result.results != null) {
                ToastMaker.makeText(owner.getActivity(),
                        owner.getActivity().getResources()
                                .getString(R.string.get_coupon), 1500).show();
                List<UserCoupon> list = new ArrayList<UserCoupon>();
                list.add(result.results);
                // The single coupon is wrapped in a list because setData takes an ArrayList, and
                // the adapter's current state is passed back unchanged.
                owner.couponAdapter.setData((ArrayList<UserCoupon>) list, owner.couponAdapter.getCurrentState(),
                        1);
                owner.couponCodeEdit.setText("");
                // 更新用户信息中的代金券数数量
                UserInfo userinfo = UserSession.getUserInfo();
                // The count is read after setData, so it is the number of items the adapter holds
                // once the new coupon has been given to it.
                userinfo.coupon_count = owner.couponAdapter.getAdapter().getCount();
                UserSession.saveUserInfo(owner.getActivity(), userinfo);
            } else {
                ToastMaker.makeText(owner.getActivity(),
                        result.msg, 1500).show();
            }
        } else {
            ToastMaker.makeText(owner.getActivity(),
                    R.string.toast_2, 1500).show();
        }
    }
}
