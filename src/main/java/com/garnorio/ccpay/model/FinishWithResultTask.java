/*
 * Main-thread task that ends the polling screen. It sets RESULT_OK with the status code in the
 * pay_result extra, the key RechargeCardPayment.handleResult reads, then runs the activity's back
 * handling.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

class FinishWithResultTask implements Runnable {
    final OrderPollingThread owner;
    private final String result;

    FinishWithResultTask(OrderPollingThread orderPollingThread, String result) {
        owner = orderPollingThread;
        this.result = result;
    }

    @Override
    public void run() {
        owner.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
        owner.activity.onBackPressed();
    }
}
