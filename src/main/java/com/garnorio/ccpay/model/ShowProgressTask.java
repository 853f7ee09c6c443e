package com.garnorio.ccpay.model;

import com.garnorio.ccpay.R;
import com.garnorio.common.LoadingDialog;

class ShowProgressTask implements Runnable {
    final OrderPollingThread owner;

    ShowProgressTask(OrderPollingThread orderPollingThread) {
        owner = orderPollingThread;
    }

    @Override
    public void run() {
        owner.loadingDialog = new LoadingDialog(owner.activity, owner.activity.getString(R.string.cc_top_up_ing));
        owner.loadingDialog.show();
    }
}
