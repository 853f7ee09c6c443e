/*
 * Click listener for the filter panel in BillSelectView whose onClick takes no action.
 */
package com.garnorio.ccpay.view;

import android.view.View;

/**
 * 面板自己消费点击，不传给下面的遮罩
 */
class LayoutClickListener implements View.OnClickListener {
    final BillSelectView owner;

    LayoutClickListener(BillSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
