/*
 * Completes the login after registration. On the brodcast action it copies the userinfo and
 * loginname extras into the dialog and dismisses it. If the user extra is missing, a failed login
 * is reported.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.user.vo.UserInfo;

class LoginReceiver extends BroadcastReceiver {
  final LoginDialog dialog;
  
  LoginReceiver(LoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("brodcast")) {
      dialog.userInfo = (UserInfo) intent.getSerializableExtra("userinfo");
      dialog.loginName = intent.getStringExtra("loginname");
      dialog.dismiss();
    }
  }

  
}
