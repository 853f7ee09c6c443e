/*
 * Main-thread task that closes the polling thread's loading dialog; it does nothing if
 * ShowProgressTask has not yet created the dialog or if it is already hidden.
 */
package com.garnorio.ccpay.model;

class DismissProgressTask implements Runnable {
    final OrderPollingThread owner;

    DismissProgressTask(OrderPollingThread thread) {
        owner = thread;
    }

    @Override
    public void run() {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }
}
