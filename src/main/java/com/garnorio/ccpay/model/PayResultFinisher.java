/*
 * Main-thread task that sets RESULT_OK with the given code in the pay_result extra on the
 * checker's activity, then calls onBackPressed so the screen closes with that result.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

class PayResultFinisher implements Runnable {
    final PaymentStatusChecker host;
    private final String payResult;

    PayResultFinisher(PaymentStatusChecker checker, String payResult) {
        this.host = checker;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        host.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pay_result", payResult));
        host.activity.onBackPressed();
    }
}
