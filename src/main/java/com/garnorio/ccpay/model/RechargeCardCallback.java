/*
 * Handles the server reply to the recharge-card order request. On success it opens
 * RechargePayActivity with the order info, the order object and the notice text, using request
 * code 50, so the result comes back to the calling activity's onActivityResult. On failure it
 * shows the server message or a generic error toast.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.RechargePayActivity;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.api.ResponseListener;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class RechargeCardCallback implements ResponseListener {
    private final Activity activity;
    private final OrderInfoVo orderVo;

    RechargeCardCallback(Activity activity, OrderInfoVo orderVo) {
        this.activity = activity;
        this.orderVo = orderVo;
    }


    @Override
    public void onResponse(Object value, int page) {
        if (value != null && value instanceof ResultVo) {
            ResultVo resultVo = (ResultVo) value;
            if (resultVo.isSuccess && resultVo.results != null) {
                // orderInfo and notice are passed on as they are, which may be null; no emptiness
                // check is made here.
                String orderInfo = ((Map<String, String>) resultVo.results).get("orderInfo");
                Intent intent = new Intent(activity, RechargePayActivity.class);
                intent.putExtra("dkInfo", orderInfo);
                intent.putExtra("mOrderInfoVo", orderVo);
                intent.putExtra("notice", ((Map<String, String>) resultVo.results).get("notice"));
                activity.startActivityForResult(intent, 50);
            } else {
                ToastMaker.makeText(activity, resultVo.msg, 1500).show();
            }
        } else {
            ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
        }
    }
}
