/*
 * Handles the user.register reply for PhoneRegisterFragment. On success with results it broadcasts
 * the returned UserInfo and the typed phone number as login name, restricted to this app's
 * package, then finishes the activity. Otherwise it shows the server message, or a generic toast
 * when no reply object arrived.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

class PhoneRegisterCallback implements ResponseListener {
    final PhoneRegisterFragment fragment;
    PhoneRegisterCallback(PhoneRegisterFragment fragment){this.fragment = fragment;}

    @Override
    public void onResponse(Object o, int page) {
        if (o != null) {
            ResultVo res = (ResultVo) o;
            // 登录/注册成功
            if (res != null && res.isSuccess && res.results != null) {
                Intent intent = new Intent("brodcast");
                intent.setPackage(fragment.getActivity().getPackageName());
                intent.putExtra("userinfo", (UserInfo) res.results);
                // The login name is read from the phone box when the reply arrives, not when the
                // request was sent.
                intent.putExtra("loginname", fragment.phoneLayout.editText.getText().toString().trim());
                fragment.getActivity().sendBroadcast(intent);
                fragment.getActivity().finish();
            } else {
                ToastMaker.makeText(fragment.getActivity(), res.msg, 1500).show();
            }
        } else {
            ToastMaker.makeText(fragment.getActivity(), R.string.toast_2, 1500).show();
        }
    }
}
