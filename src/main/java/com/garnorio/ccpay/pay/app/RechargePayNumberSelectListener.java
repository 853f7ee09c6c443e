/*
 * Handles a tap in the face-value list by closing the picker, storing the tapped index on the
 * recharge activity and showing that entry's "name" value.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.pay.select.FaceValueSelectDialog;

class RechargePayNumberSelectListener implements AdapterView.OnItemClickListener {
    final RechargePayActivity activity;
    private final FaceValueSelectDialog dialog;

    RechargePayNumberSelectListener(RechargePayActivity rechargePayActivity, FaceValueSelectDialog faceValueSelectDialog) {
        this.activity = rechargePayActivity;
        this.dialog = faceValueSelectDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        this.activity.selectedFaceIndex = position;
        // Reads the numberList of the selected type, so selectedTypeIndex must already be valid;
        // for type 0 and position 3 it shows topUpCards[0].numberList[3].get("name").
        this.activity.faceValueView.setText(this.activity.topUpCards.get(this.activity.selectedTypeIndex).numberList.get(position).get("name"));
    }
}
