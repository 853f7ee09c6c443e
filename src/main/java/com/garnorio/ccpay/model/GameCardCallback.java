package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

/**
 * gamecard api callback
 * 点卡充值提交时回调
 */
class GameCardCallback implements ResponseListener {
    final GameCardPay gameCardPay;
    private final Activity activity;
    private final OrderInfoVo orderInfo;

    GameCardCallback(GameCardPay gameCardPay, Activity a, OrderInfoVo info) {
        this.gameCardPay = gameCardPay;
        this.activity = a;
        this.orderInfo = info;
    }

    @Override
    public void onResult(Object data, int resultCode) {
        if (data == null || !(data instanceof ResultVo)) {
            ToastMaker.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
            return;
        }
        ResultVo result = (ResultVo) data;
        if (result.isSuccess) {
            // 提交成功后启动线程查询支付结果
            PaymentStatusChecker checker = new PaymentStatusChecker(gameCardPay, activity, orderInfo);
            checker.start();
            return;
        }
        ToastMaker.makeText(activity, result.msg, 1500).show();
    }
}
