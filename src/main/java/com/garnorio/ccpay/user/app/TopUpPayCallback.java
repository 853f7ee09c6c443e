/*
 * Handles the server reply to a recharge request. On a successful order reply that has a
 * transaction number, it registers a payment listener with the SDK under that number and opens the
 * order payment screen. A failed order reply shows the server message. A missing reply, or one
 * that is not an order page, shows a generic toast.
 */
package com.garnorio.ccpay.user.app;

import android.content.Intent;
import android.text.TextUtils;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.PayOrderActivity;
import com.garnorio.ccpay.pay.vo.OrderPageVo;
import com.garnorio.ccpay.view.ToastMaker;

class TopUpPayCallback implements ResponseListener {
  final UserTopUpActivity activity;
  
  TopUpPayCallback(UserTopUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response, int page) {
    if (response != null && (response instanceof OrderPageVo)) {
      OrderPageVo pageVo = (OrderPageVo) response;
      // The order arrives in orderInfoRe. Copying it into orderInfo before the checks means the
      // order page vo handed to the payment screen carries it in that field.
      pageVo.orderInfo = pageVo.orderInfoRe;
      if (pageVo.orderInfo != null) {
        if (pageVo.orderInfo.isSuccess && pageVo.orderInfo.results != null) {
          String transactionNo = pageVo.orderInfo.results.transactionNo;
          activity.payListener = new TopUpPayListener(activity);
          // With an empty transaction number, nothing opens and no toast appears, although the
          // payListener field has already been replaced.
          if(!TextUtils.isEmpty(transactionNo)){
            CCPaySdk.getInstance().payListeners.put(transactionNo,
                activity.payListener);
            Intent toPayIntent = new Intent(activity,
                PayOrderActivity.class);
            toPayIntent.putExtra("transactionNo", transactionNo);
            toPayIntent.putExtra("mOrderPageVo", pageVo);
            toPayIntent.putExtra("isPop", true);
            activity.startActivity(toPayIntent);
          }
      } else {
          ToastMaker.makeText(activity,
              pageVo.orderInfo.msg, 1500)
              .show();
        }
      }
      
    } else {
      ToastMaker.makeText(activity, R.string.toast_2, 1500).show();
    }
    
  }
  

}
