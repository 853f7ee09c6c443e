/*
 * Runs an Alipay payment off the main thread and reports a successful outcome back to the caller.
 * doInBackground hands the prepared order string to the Alipay SDK's PayTask and parses its
 * semicolon-separated reply into a PayResult. onPostExecute then passes that result to
 * handleResult on the main thread. Only a reply whose status is "9000" reaches the listener: its
 * status is rewritten to "0000" with the localized success message, the shared OrderInfoVo is
 * marked paid and the activity is finished.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;

/**
 * 异步支付宝支付
 */
class AlipayTask extends AsyncTask {
    private final Activity activity;
    private final String orderString;
    private final PayListener listener;
    private final OrderInfoVo orderInfo;

    AlipayTask(Activity activity, String orderString, PayListener listener, OrderInfoVo orderInfo) {
        this.activity = activity;
        this.orderString = orderString;
        this.listener = listener;
        this.orderInfo = orderInfo;
    }

    protected PayResult payWithAlipay(Object... params) {
        PayResult res = null;
        // The SDK call blocks until the user leaves the Alipay flow, which is why it runs from
        // doInBackground rather than on the main thread.
        String rawResult = new PayTask(activity).pay(orderString);
        if (!TextUtils.isEmpty(rawResult)) {
            String resultBlock;
            String statusCode = null;
            String msg = null;
            // The reply is split on ";" into blocks such as resultStatus={...}, memo={...} and
            // result={...}. Status and memo are captured only when they come before the result
            // block, because the method returns as soon as the result block is parsed.
            for (String part : rawResult.split(";")) {
                if (part.startsWith("resultStatus={")) {
                    statusCode = AlipayPayment.extractBlock(part, "resultStatus");
                }
                if (part.startsWith("memo={")) {
                    msg = AlipayPayment.extractBlock(part, "memo");
                }
                if (part.startsWith("result={")) {
                    resultBlock = AlipayPayment.extractBlock(part, "result").replace("\"", "");
                    // After the quotes are stripped, prefixing a placeholder URL lets Uri read the
                    // result block as a query string, so each "&"-separated key=value pair comes
                    // back through getQueryParameter. For example, subject=Gem&total_fee=6.00
                    // gives subject "Gem" and amount "6.00".
                    Uri url = Uri.parse("http://www?" + resultBlock);
                    String subject = url.getQueryParameter("subject");
                    String body = url.getQueryParameter("body");
                    String amount = url.getQueryParameter("total_fee");
                    String orderId = url.getQueryParameter("out_trade_no");

                    res = new PayResult(
                            statusCode,
                            subject,
                            body,
                            amount,
                            orderId,
                            msg
                    );
                    return res;
                }
            }
        }
        // Stays null when the reply is empty or has no result block, and handleResult then does
        // nothing.
        return res;
    }

    protected void handleResult(PayResult data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.equals(data.statusCode, "9000")) {
            return;
        }
        if (listener != null) {
            data.statusCode = "0000";
            data.msg = activity.getString(R.string.pay_status_0000);

            listener.onComplete(data);
            orderInfo.paySuccess = true;
            activity.finish();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return payWithAlipay(params);
    }

    @Override
    protected void onPostExecute(Object data) {
        handleResult((PayResult) data);
    }
}
