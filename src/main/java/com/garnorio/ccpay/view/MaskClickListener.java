/*
 * Click listener on BillSelectView's mask that dismisses the view.
 */
package com.garnorio.ccpay.view;

import android.view.View;

/**
 * 点击遮罩关闭筛选面板
 */
class MaskClickListener implements View.OnClickListener {
    final BillSelectView owner;

    MaskClickListener(BillSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
