/*
 * Routes taps on the top-up screen. The pay button submits the recharge. Any other view is treated
 * as a preset amount button whose tag holds the amount to select.
 */
package com.garnorio.ccpay.user.app;

import android.view.View;
import android.view.View.OnClickListener;

public class TopUpClickListener implements OnClickListener {
  final UserTopUpActivity activity;
  
  public TopUpClickListener(UserTopUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (v == activity.payButton) {
      activity.submitRecharge();
    } else {
      activity.otherInput.setText("");
      activity.otherInput.clearFocus();
      activity.highlightButton(v);
      activity.showAmount(v.getTag().toString());
    }
    
  }

  
}
