/*
 * Handles the quick registration reply. A successful reply opens a one-tap registration dialog for
 * the generated account, and RegisterInfoHandler receives its confirmation. A failed reply shows
 * the server message, and a missing one shows a generic toast.
 */
package com.garnorio.ccpay.user.dialog;

import android.app.Activity;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

class QuickRegisterCallback implements ResponseListener {
  final LoginDialog dialog;
  
  QuickRegisterCallback(LoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResponse(Object response, int page) {
    if (response != null) {
      ResultVo<UserInfo> result = (ResultVo<UserInfo>) response;
      if (result != null && result.isSuccess && result.results != null) {
        new OneKeyRegDialog(dialog.getContext(), (Activity) dialog.context, false, result.results, new RegisterInfoHandler(this)).show();
      } else {
        ToastMaker.makeText(dialog.getContext(), result.msg, 1500).show();
      }
    }  else {
      ToastMaker.makeText(dialog.getContext(), R.string.toast_2, 1500).show();
    } 
    
  }

  
}
