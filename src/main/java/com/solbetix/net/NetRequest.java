/*
 * Volley request that posts form parameters and hands the UTF-8 body to a ResponseHandler. send
 * stores the handler, calls its onStart and adds the request to one queue shared by all requests.
 * Volley then parses the body and passes it, through the handler's parseResponse, to onFinish; an
 * error goes to onError instead.
 */
package com.solbetix.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 以表单参数提交、以字符串返回的请求
 */
public class NetRequest extends Request<String> {
    private static RequestQueue queue;

    private Map<String, String> params = new HashMap<String, String>();
    private ResponseHandler<?> handler;

    public NetRequest(int method, String url) {
        super(method, url, null);
        // Caching is off, so every send reaches the network.
        setShouldCache(false);
    }

    public NetRequest addParam(String key, String value) {
        // A repeated key overwrites the earlier value.
        params.put(key, value);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    /**
     * 加入请求队列
     */
    public void send(Context context, ResponseHandler<?> handler) {
        this.handler = handler;
        // Runs before queuing; a null handler throws here.
        handler.onStart(getUrl());
        getQueue(context).add(this);
    }

    private static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // Built from the application context, so the long-lived queue holds no activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String body) {
        if (handler != null) finish(handler, body);
    }

    private <T> void finish(ResponseHandler<T> handler, String body) {
        // This generic helper ties the type that parseResponse returns to the T that onFinish
        // expects.
        handler.onFinish(getUrl(), handler.parseResponse(getUrl(), body));
    }

    @Override
    public void deliverError(VolleyError error) {
        if (handler != null) handler.onError(error);
    }
}
