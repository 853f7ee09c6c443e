/*
 * Turns each paged bill-list response into list state for BillListFragment. A successful page with
 * rows goes to setData, a successful empty reply clears the rows, and a failed reply marks the
 * load as failed.
 */
package com.garnorio.ccpay.user.account;

import android.content.Context;

import com.garnorio.ccpay.request.UserRequest;
import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.ArrayList;

class BillListAdapter extends UserRequest {
    final BillListFragment fragment;
    public BillListAdapter(BillListFragment fragment, Context context, Type type, String method) {
        super(context, type, method);
        this.fragment = fragment;
    }

    @Override
    public void handleResult(ResultVo<?> result, int pageIndex) {
        if (result.isSuccess) {
            if (result.count > 0) {
                // The state is LOAD_MORE while curPage is below totalPages and LOAD_COMPLETE
                // otherwise. For example, page 2 of 3 allows more loading and page 3 of 3 ends it;
                // currentPage then follows the server's curPage.
                setData((ArrayList) result.results, result.curPage < result.totalPages ? LOAD_MORE : LOAD_COMPLETE, pageIndex);
                currentPage = result.curPage;
            }else{
                // A successful reply with no rows empties the list, so rows from an earlier load
                // do not stay on screen.
                getAdapter().items.clear();
                getAdapter().notifyDataSetChanged();
                updateState(LOAD_COMPLETE, pageIndex);
            }
        } else {
            updateState(LOAD_FAILED, pageIndex);
        }

    }
}
