package com.garnorio.ccpay.model;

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
        owner.activity.setResult(-1, new Intent().putExtra("pay_result", result));
        owner.activity.onBackPressed();
    }
}
