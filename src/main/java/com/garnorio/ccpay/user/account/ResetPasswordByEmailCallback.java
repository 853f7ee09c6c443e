/*
 * Handles the user.resetPasswordByEmail reply. On success it shows a toast, unwinds the fragment
 * back stack through BaseRequests.popBackStackUntil with a null target, and finishes the activity.
 * A failed reply shows its msg, and no reply shows a generic toast.
 */
package com.garnorio.ccpay.user.account;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.model.BaseRequests;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

class ResetPasswordByEmailCallback implements ResponseListener {
    final ResetPasswordByEmailFragment fragment;
    ResetPasswordByEmailCallback(ResetPasswordByEmailFragment fragment){this.fragment = fragment;}

    @Override
    public void onResponse(Object o, int page) {
        if (o != null) {
            ResultVo res = (ResultVo) o;
            // Success needs only isSuccess; results are not read.
            if (res != null && res.isSuccess) {
                ToastMaker.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.update_success), 1500).show();
                BaseRequests.popBackStackUntil(null, fragment.getFragmentManager());
                fragment.getActivity().finish();
            } else {
                ToastMaker.makeText(fragment.getActivity(), res.msg, 1500).show();
            }
        } else {
            ToastMaker.makeText(fragment.getActivity(), R.string.toast_2, 1500).show();
        }
    }
}
