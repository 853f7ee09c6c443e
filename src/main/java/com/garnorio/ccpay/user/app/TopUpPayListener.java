/*
 * Reacts to the outcome of the top-up payment. Status 0000 or 0001 shows the matching status
 * toast, refreshes the user profile and closes the top-up screen. Any other status is ignored.
 */
package com.garnorio.ccpay.user.app;

import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.ToastMaker;

class TopUpPayListener implements PayListener {
  final UserTopUpActivity activity;
  
  TopUpPayListener(UserTopUpActivity activity) {
    this.activity = activity;
  }

  public void onPayResult(PayResult payResult) {
    if (TextUtils.equals(payResult.statusCode, "0000")
        || TextUtils.equals(payResult.statusCode, "0001")) {
      int id = TextUtils.equals(payResult.statusCode,
          "0000") ? R.string.pay_status_0000
          : R.string.pay_status_0001;
      ToastMaker.makeText(activity,
          id, 1500)
          .show();
      UserSession.refreshProfile(activity
          .getApplicationContext());
      activity.finish();
    }
  }

  /**
   * Completion goes through the same status check as a direct result.
   */
  @Override
  public void onComplete(PayResult t) {
    onPayResult(t);
  }

  

  
}
