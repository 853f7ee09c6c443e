/*
 * Runnable that makes BillSelectView's mask visible.
 */
package com.garnorio.ccpay.view;

/**
 * 面板进入后显示遮罩
 */
class ShowMaskTask implements Runnable {
    final BillSelectView owner;

    ShowMaskTask(BillSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.maskView.setVisibility(android.view.View.VISIBLE);
    }
}
