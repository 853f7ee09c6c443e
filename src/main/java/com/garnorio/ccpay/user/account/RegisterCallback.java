/*
 * Handles the reply to the user.register request from RegisterFragment. On success it broadcasts
 * the returned UserInfo together with the login name typed on the form, then finishes the host
 * activity. On failure it toasts the server message, and with no reply object a generic string.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

class RegisterCallback implements ResponseListener {
    final RegisterFragment owner;

    RegisterCallback(RegisterFragment registerFragment) {
        owner = registerFragment;
    }

    @Override
    public void onResponse(Object resultVo, int page) {
        if (resultVo != null) {
            ResultVo<UserInfo> result = (ResultVo<UserInfo>) resultVo;
            // Success also requires non-null results, since the UserInfo is what the broadcast
            // carries.
            if (result != null && result.isSuccess && result.results != null) {
                // 构建一个广播来通知登陆注册成功
                Intent intent = new Intent("brodcast");
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(owner.getActivity().getPackageName());
                intent.putExtra("userinfo",
                        result.results);
                // The login name is read from the form at reply time, trimmed as it was when sent.
                intent.putExtra("loginname",
                        owner.nameEdit.editText
                                .getText().toString().trim());
                owner.getActivity().sendBroadcast(intent);
                // The host activity is closed right after sending, whether or not anything
                // received the broadcast.
                owner.getActivity().finish();
            } else {
                ToastMaker
                        .makeText(owner.getActivity(),
                                result.msg,
                                1500).show();
            }
        } else {
            ToastMaker
                    .makeText(owner
                                    .getActivity(),
                            R.string.toast_2,
                            1500).show();
        }
    }
}
