/*
 * Main-thread task that shows the polling thread's message as a toast on its activity, since the
 * background thread cannot touch the UI.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccpay.view.ToastMaker;

class ShowToastTask implements Runnable {
    final OrderPollingThread owner;
    private final String message;

    ShowToastTask(OrderPollingThread thread, String message) {
        owner = thread;
        this.message = message;
    }

    @Override
    public void run() {
        ToastMaker.makeText(owner.activity, message, 1500).show();
    }
}
