/*
 * Handles the reply to the user.checkPhone request from FindPasswordFragment. On success it opens
 * ResetPasswordByPhoneFragment with the phone number and code read from the owner's fields at
 * reply time. On failure it toasts the server message, and with no reply object a generic string.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

 class FindPasswordPhoneCallback implements ResponseListener {
    final FindPasswordFragment owner;

    FindPasswordPhoneCallback(FindPasswordFragment findPasswordFragment) {
        owner = findPasswordFragment;
    }

    @Override
    public void onResponse(Object resultVo,
                                  int page) {
        if (resultVo != null) {
            ResultVo<?> result = (ResultVo<?>) resultVo;
            // isSuccess alone decides here; unlike the coupon and register callbacks, a non-null
            // results is not required.
            if (result != null && result.isSuccess) {
                // 跳转到重置密码页面
                ResetPasswordByPhoneFragment fragment = new ResetPasswordByPhoneFragment();

                Bundle bundle = new Bundle();
                // Uses the same "phone" and "code" keys as the email callback, so both reset
                // screens get identically named arguments.
                bundle.putString("phone",
                        owner.accountLayout.editText.getText()
                                .toString().trim());
                bundle.putString("code", owner.codeEdit
                        .getText().toString().trim());
                fragment.setArguments(bundle);
                owner.switchFragment(owner, fragment);
            } else {
                ToastMaker.makeText(owner.getActivity(),
                        result.msg,
                        1500) .show();
            }
        } else {
            ToastMaker.makeText(owner.getActivity(),
                    R.string.toast_2,
                    1500).show();
        }
    }
}
