/*
 * Main-thread task that creates and shows the loading dialog with the cc_top_up_ing text, then
 * stores it on the polling thread so DismissProgressTask can close it later.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccpay.R;
import com.garnorio.api.ProgressDialog;

class ShowProgressTask implements Runnable {
    final OrderPollingThread owner;

    ShowProgressTask(OrderPollingThread orderPollingThread) {
        owner = orderPollingThread;
    }

    @Override
    public void run() {
        owner.loadingDialog = new ProgressDialog(owner.activity, owner.activity.getString(R.string.cc_top_up_ing));
        owner.loadingDialog.show();
    }
}
