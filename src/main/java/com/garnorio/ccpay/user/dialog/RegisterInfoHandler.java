/*
 * When the quick registration dialog is confirmed, this puts the new user and the supplied user
 * name into the login dialog. It then saves the user to the session and dismisses the login dialog
 * to report success.
 */
package com.garnorio.ccpay.user.dialog;

import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;

class RegisterInfoHandler implements OneKeyRegCallback {
  final QuickRegisterCallback callback;
  
  RegisterInfoHandler(QuickRegisterCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onConfirm(UserInfo userInfo, String username) {
    callback.dialog.userInfo = userInfo;
    callback.dialog.loginName = username;
    UserSession.saveUserInfo(callback.dialog.getContext(), userInfo);
    callback.dialog.dismiss();
  }

  
}
