package com.garnorio.ccpay.user.account;

import android.content.Context;

import com.garnorio.ccpay.request.UserRequest;
import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.ArrayList;

class BillListAdapter extends UserRequest {
    final BillListFragment fragment;
    public BillListAdapter(BillListFragment fragment, Context context, Type type, String data) {
        super(context, type, data);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResultVo<?> result, int paramRequestMode) {
        if (result.isSuccess) {
            if (result.count > 0) {
                addItems((ArrayList) result.results, result.curPage < result.totalPages ? STATE_HAS_MORE : STATE_NO_MORE, paramRequestMode);
                curPage = result.curPage;
            }else{
                getAdapter().items.clear();
                getAdapter().notifyDataSetChanged();
                notifyState(STATE_NO_MORE, paramRequestMode);
            }
        } else {
            notifyState(STATE_ERROR, paramRequestMode);
        }

    }
}
