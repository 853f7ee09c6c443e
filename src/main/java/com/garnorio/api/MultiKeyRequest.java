/*
 * Sends one signed POST that fetches several API keys at once and reports progress through
 * dispatchState and a ResponseListener. Callers set RequestParameters and then call load or
 * request. The body is built and signed, and the comma-joined keys plus the signature form the
 * URL. A MultiKeyCallback carries the outcome back.
 */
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
    /**
     * Built on the first buildUrl call and reused afterwards.
     */
    private String joinedKeys;
    private boolean showProgress = false;
    private String progressMessage;
    ResponseListener listener;


    public MultiKeyRequest(Context context, Type type, boolean showProgress, String progressMessage, String... keys) {
        this.context = context;
        this.keys = keys;
        this.type = type;
        this.showProgress = showProgress;
        this.progressMessage = progressMessage;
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

        // This needs buildRequestBody to have run first, because the signature is set there; for
        // keys a and b the path holds a,b and then the signature.
        return String.format("http://api.example/apicenter/%s/%s", joinedKeys, params.getSignature());
    }

    public void request(int state, int timeout, int retryTimes) {
        if (params == null) throw new NullPointerException("RequestParameters is null");
        // The state argument fills the page slot and is later echoed back to the listener as its
        // page.
        dispatchState(FIRST_LOAD, 0, state);
        String body = params.buildRequestBody();

        String url = buildUrl();

        ApiRequest.createWithRetry(context.getApplicationContext(), Request.Method.POST, url, timeout, retryTimes)
                .addParam("data", body)
                .send(context, new MultiKeyCallback(this, context, type, showProgress, progressMessage, state));
    }

    @Override
    public void load(int state) {
        // Uses a timeout value of 2500 and one retry.
        request(state, 2500, 1);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * An empty hook for subclasses, called on each finished request with the result of
     * checkTokenValid.
     */
    public void onTokenChecked(boolean tokenValid) {
    }
}
