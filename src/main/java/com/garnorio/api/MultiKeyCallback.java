/*
 * Per-request callback for MultiKeyRequest that reports the token check and, for a single key,
 * turns the result into a state for the page before passing the response to the owner's listener.
 */
package com.garnorio.api;

import android.content.Context;

import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.Map;

class MultiKeyCallback extends ApiCallback {
    private final int page;
    final MultiKeyRequest owner;

    MultiKeyCallback(MultiKeyRequest owner, Context context, Type type, boolean showProgress, String message, int page) {
        super(context, type, showProgress, message);
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onFinish(String url, Object response) {
        super.onFinish(url, response);
        owner.onTokenChecked(checkTokenValid(response, owner.keys));
        // With several keys no state is dispatched, and the listener gets the whole map.
        if (owner.keys.length == 1) {
            if (response != null) {
                Map<String, ResultVo<?>> result = (Map<String, ResultVo<?>>) response;
                ResultVo<?> resultData = result.get(owner.keys[0]);
                if (resultData != null && resultData.isSuccess) {
                    owner.dispatchState(MultiKeyRequest.LOAD_MORE, resultData.count, page);
                } else {
                    owner.dispatchState(MultiKeyRequest.LOAD_FAILED, 0, page);
                }
                // Single-key listeners therefore receive the ResultVo, possibly null, instead of
                // the map.
                response = resultData; // 重新设置返回结果为ResultVo
            } else {
                owner.dispatchState(MultiKeyRequest.LOAD_FAILED, 0, page);
            }
        }
        // This runs after the state dispatch, so the listener sees the updated state.
        if (owner.listener != null) owner.listener.onResult(response, page);
    }
}
