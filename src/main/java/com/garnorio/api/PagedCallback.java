/*
 * Callback for PagedRequest that reports the token check and, when no extra keys are set, hands
 * the main key's ResultVo to the owner for paging before notifying the listener.
 */
package com.garnorio.api;

import android.content.Context;

import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 带分页的请求回调
 */
class PagedCallback extends ApiCallback {
    private final int page;
    final PagedRequest owner;

    PagedCallback(PagedRequest owner, Context context, Type type, int page) {
        super(context, type);
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onFinish(String url, Object response) {
        super.onFinish(url, response);
        owner.onTokenChecked(checkTokenValid(response, owner.key));
        // With extra keys the owner's paging state is left untouched, and only the listener gets
        // the map.
        if (owner.extraKeys == null) {
            if (response != null) {
                Map<String, ResultVo<?>> result = (Map<String, ResultVo<?>>) response;
                ResultVo<?> value = result.get(owner.key);
                owner.handleResult(value, page);
            } else {
                owner.updateState(PagedRequest.LOAD_FAILED, page);
            }
        }
        if (owner.listener != null) owner.listener.onResult(response, page);
    }
}
