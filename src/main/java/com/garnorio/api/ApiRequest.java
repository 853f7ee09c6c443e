/*
 * Builds FormRequest objects. The retry variant attaches a Volley DefaultRetryPolicy.
 */
package com.garnorio.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.solbetix.net.FormRequest;

/**
 * 接口请求的创建
 */
public class ApiRequest {

    public static FormRequest create(int method, String url) {
        return new FormRequest(method, url);
    }

    public static FormRequest createWithRetry(Context context, int method, String url, int timeout, int retryTimes) {
        FormRequest request = create(method, url);
        // The timeout is in milliseconds and retryTimes is the retry count. With a backoff
        // multiplier of 1 the timeout doubles on each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, retryTimes, 1f));
        return request;
    }
}
