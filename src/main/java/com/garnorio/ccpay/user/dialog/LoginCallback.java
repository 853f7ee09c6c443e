/*
 * Handles the password login reply. On success it stores the returned user and the trimmed user
 * name in the dialog, saves the user to the session, and dismisses the dialog, which reports the
 * result. Otherwise it shows the server message, or a generic toast when there is no reply.
 */
package com.garnorio.ccpay.user.dialog;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

class LoginCallback implements ResponseListener {
  final LoginDialog dialog;
  
  LoginCallback(LoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResponse(Object response, int page) {
    if (response != null) {
      ResultVo<UserInfo> result = (ResultVo<UserInfo>) response;
      if (result != null && result.isSuccess && result.results != null) {
        dialog.userInfo = result.results;
        dialog.loginName = dialog.usernameEdit.getText().toString().trim();
        UserSession.saveUserInfo(dialog.getContext(), dialog.userInfo);
        dialog.dismiss();
      } else {
        ToastMaker.makeText(dialog.getContext(), result.msg, 1500).show();
      }
    } else {
      ToastMaker.makeText(dialog.getContext(), R.string.toast_2, 1500).show();
    }
  }

  
}
