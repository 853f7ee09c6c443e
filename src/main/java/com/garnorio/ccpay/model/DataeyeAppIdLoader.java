package com.garnorio.ccpay.model;

import android.content.Context;

import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.api.ResponseListener;

import java.lang.reflect.Type;

public class DataeyeAppIdLoader extends BaseRequests {


    public static void loadDataeyeAppId(Context context, ResponseListener listener) {
        Type type = new DataeyeAppTypeToken().getType();
        ParamRequest request = createTaskRequest(context, type, false, null, new String[]{"payment.getDataeyeAppId"});

        PaymentRequest prequest = new PaymentRequest(context);
        prequest.getOrCreatePageParams("payment.getDataeyeAppId");
        request.setParams(prequest);
        request.setListener(listener);
        request.onStateChanged(1);
    }
}
