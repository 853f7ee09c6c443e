/*
 * NetRequest whose addParam returns FormRequest, so chained calls keep this type.
 */
package com.solbetix.net;

/**
 * 表单请求，addParam 可链式调用
 */
public class FormRequest extends NetRequest {

    public FormRequest(int method, String url) {
        super(method, url);
    }

    @Override
    public FormRequest addParam(String key, String value) {
        super.addParam(key, value);
        return this;
    }
}
