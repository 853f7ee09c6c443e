/*
 * Base Volley response handler for the API: it parses the response text into the configured Type
 * and, when asked, shows a non-cancelable progress dialog from onStart until onFinish. It also
 * offers a token check on keyed result maps. Errors are passed to onFinish with a null response,
 * so subclasses handle failure and success in one place.
 */
package com.garnorio.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.solbetix.json.JsonUtil;
import com.solbetix.net.ResponseHandler;
import com.garnorio.ccpay.R;
import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.Map;

public class ApiCallback extends ResponseHandler<Object> {
    private Type type;
    private boolean showProgress;
    private String message;
    private ProgressDialog progressDialog;
    private Context context;

    public ApiCallback(Context context, Type type) {
        this(context, type, false, "");
    }

    public ApiCallback(Context context, Type type, boolean showProgress, String message) {
        this.type = type;
        this.showProgress = showProgress;
        this.message = message;
        this.context = context;
    }

    @Override
    public Object parseResponse(String url, String resultData) {
        try {
            if (resultData != null && !resultData.equals("")) {
                // Null or empty text skips parsing, and a parse exception is printed; both cases
                // fall through to the superclass result.
                return JsonUtil.fromJson(resultData, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.parseResponse(url, resultData);
    }

    @Override
    public void onError(VolleyError error) {
       // The empty url and null response close any dialog and tell subclasses that the call
       // failed.
       onFinish("", null);
    }

    @Override
    public void onStart(String url) {
        if (showProgress) {
            // A null or empty message falls back to a string resource, and the resolved text is
            // kept in the field for later starts.
            message = message != null && !message.equals("") ? message : context.getString(R.string.toast_1);
            progressDialog = new ProgressDialog(context, message);
            progressDialog.show();
        }
    }

    @Override
    public void onFinish(String url, Object response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 判断token 是否有效
     * @return true 有效
     */
    public boolean checkTokenValid(Object result, String... keys) {
        if (keys == null || result == null) return true;
        if (result instanceof Map) {
            Map<String, ResultVo<?>> map = (Map<String, ResultVo<?>>) result;
            ResultVo<?> value = map.get(keys[0]);
            // Only the entry under the first key is examined, and a code of "1010" is the only
            // case reported as invalid; results that are not a Map always pass.
            if (value != null && value.code != null && value.code.equals("1010")) {
                return false;
            }
        }
        return true;
    }

}
