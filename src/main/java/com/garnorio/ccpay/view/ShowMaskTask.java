package com.garnorio.ccpay.view;

/**
 * 面板进入后显示遮罩
 */
class HideTask implements Runnable {
    final BillSelectView owner;

    HideTask(BillSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.textView.setVisibility(android.view.View.VISIBLE);
    }
}
