/*
 * Handles a tap in the face-value list by closing the picker, storing the tapped index and showing
 * that entry's "name" value.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.pay.select.FaceValueSelectDialog;

class DKPayNumberSelectListener implements AdapterView.OnItemClickListener {
    final DKPayActivity activity;
    private final FaceValueSelectDialog dialog;

    DKPayNumberSelectListener(DKPayActivity dkPayActivity, FaceValueSelectDialog faceValueSelectDialog) {
        this.activity = dkPayActivity;
        this.dialog = faceValueSelectDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        this.activity.selectedFaceIndex = position;
        // Reads the numberList of the selected type, so selectedTypeIndex must already be valid;
        // for type 1 and position 2 it shows topUpCards[1].numberList[2].get("name").
        this.activity.faceValueView.setText(this.activity.topUpCards.get(this.activity.selectedTypeIndex).numberList.get(position).get("name"));
    }
}
