/*
 * Requests the Dataeye app id from the server under the payment.getDataeyeAppId method and
 * delivers the parsed map of ResultVo<DataeyeApp> to the caller's listener.
 */
package com.garnorio.ccpay.model;

import android.content.Context;

import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.api.ResponseListener;


public class DataeyeAppIdLoader extends BaseRequests {


    public static void loadDataeyeAppId(Context context, ResponseListener listener) {
        ParamRequest request = createTaskRequest(context, new DataeyeAppTypeToken().getType(), false, null, new String[]{"payment.getDataeyeAppId"});

        PaymentRequest params = new PaymentRequest(context);
        // The return value is unused; the call only makes sure the method has a parameter entry,
        // with no parameters added.
        params.getOrCreatePageParams("payment.getDataeyeAppId");
        request.setParams(params);
        request.setListener(listener);
        request.load(1);
    }
}
