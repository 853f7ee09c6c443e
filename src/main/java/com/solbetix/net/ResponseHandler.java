/*
 * Callback base with empty defaults; parseResponse returns null unless overridden, so onFinish
 * then receives null.
 */
package com.solbetix.net;

import com.android.volley.VolleyError;

/**
 * 请求过程的回调：开始、解析、结束、出错
 */
public class ResponseHandler<T> {

    public T parseResponse(String url, String body) {
        return null;
    }

    public void onStart(String url) {
    }

    public void onFinish(String url, T response) {
    }

    public void onError(VolleyError error) {
    }
}
