/*
 * Handles a tap in the card-type list by closing the picker, storing the tapped position on the
 * recharge activity and showing that card's name.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.pay.select.TopUpCardSelectDialog;

class RechargePayCardSelectListener implements AdapterView.OnItemClickListener {
    final RechargePayActivity activity;
    private final TopUpCardSelectDialog dialog;

    RechargePayCardSelectListener(RechargePayActivity rechargePayActivity, TopUpCardSelectDialog topUpCardSelectDialog) {
        this.activity = rechargePayActivity;
        this.dialog = topUpCardSelectDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        // Face values belong to one card type, so choosing a different type clears the shown face
        // value and resets selectedFaceIndex to -1; tapping the same row keeps the earlier choice.
        if (this.activity.selectedTypeIndex != position) {
            this.activity.faceValueView.setText("");
            this.activity.selectedFaceIndex = -1;
        }
        this.activity.selectedTypeIndex = position;
        this.activity.typeView.setText(this.activity.topUpCards.get(position).name);
    }
}
