package com.garnorio.ccpay.view;

import android.view.View;

/**
 * 点击遮罩关闭筛选面板
 */
class TextClickListener implements View.OnClickListener {
    final BillSelectView owner;

    TextClickListener(BillSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
