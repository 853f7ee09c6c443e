package com.garnorio.api;

import android.content.Context;

import com.android.volley.Request;
import com.garnorio.component.ListController;

import java.lang.reflect.Type;

/**
 * 不带分页的请求
 */
public class MultiKeyRequest extends ListController {
    private Context context;
    private Type type;
    String[] keys;
    public RequestParameters params;
    private String joinedKeys;
    private boolean cacheable = false;
    private String cacheTag;
    ResponseListener listener;


    public MultiKeyRequest(Context context, Type type, boolean cacheable, String tag, String... keys) {
        this.context = context;
        this.keys = keys;
        this.type = type;
        this.cacheable = cacheable;
        this.cacheTag = tag;
    }

    public MultiKeyRequest(Context context, Type type, String... keys) {
        this.context = context;
        this.keys = keys;
        this.type = type;
    }

    public MultiKeyRequest setParams(RequestParameters params) {
        this.params = params;
        return this;
    }


    /**
     * 在url显示的key
     */
    private String buildUrl() {
        if (joinedKeys == null || joinedKeys.equals("")) {
            StringBuffer keysBuffer = new StringBuffer();
            for (int i = 0; i < keys.length; i++) {
                if (i > 0) keysBuffer.append(",");
                keysBuffer.append(keys[i]);
            }
            joinedKeys = keysBuffer.toString();
        }

        String url = String.format("http://api.example/apicenter/%s/%s", joinedKeys, params.getSignature());
        return url;
    }

    public void request(int state, int timeout, int retryTimes) {
        if (params == null) throw new NullPointerException("RequestParameters is null");
        dispatchState(FIRST_LOAD, 0, state);
        String body = params.buildRequestBody();

        String url = buildUrl();

        ApiRequest.createWithRetry(context.getApplicationContext(), Request.Method.POST, url, timeout, retryTimes)
                .addParam("data", body)
                .send(context, new MultiKeyCallback(this, context, type, cacheable, cacheTag, state));
    }

    @Override
    public void onStateChanged(int state) {
        request(state, 2500, 1);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }
}
