/*
 * Handles the balance-payment reply, toasting the server message whenever it parsed. On success
 * with results, the activity sets RESULT_OK with pay_result "success" and goes back;
 * MoneyPay.handleMoneyPayResult checks for exactly that value.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

/**
 * ccpay 余额支付结果回调
 */
class MoneyPayResultCallback implements ResponseListener {
    private final Activity activity;

    MoneyPayResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data, int page) {
        if (data == null || !(data instanceof ResultVo)) {
            ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
            return;
        }
        ResultVo result = (ResultVo) data;
        ToastMaker.makeText(activity, result.msg, 1500).show();

        if (result.isSuccess && result.results != null) {

            // setResult must run before onBackPressed so the result is recorded before the
            // activity closes.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
            activity.onBackPressed();
        }
    }
}
