/*
 * Text watcher for the top-up screen's free-amount field. It ties typing in that field to the
 * fixed-amount buttons and the shown amount.
 */
package com.garnorio.ccpay.user.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入其他金额时取消固定金额的选中
 */
class OtherAmountWatcher implements TextWatcher {
  final UserTopUpActivity activity;

  OtherAmountWatcher(UserTopUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Passing null clears the highlight on every fixed-amount button before the typed text is
    // shown as the amount.
    activity.highlightButton(null);
    activity.showAmount(s.toString());
  }
}
