/*
 * When the custom amount field gains focus, this deselects every preset button and takes the typed
 * text as the amount. Losing focus changes nothing.
 */
package com.garnorio.ccpay.user.app;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class TopUpFocusListener implements OnFocusChangeListener {
  final UserTopUpActivity activity;
  
  TopUpFocusListener(UserTopUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      activity.highlightButton(null);
      activity.showAmount(activity.otherInput.getText().toString());
    }
  }

  
}
