/*
 * Text watcher for the bill list search box. After each edit it sets the visibility of the
 * fragment's emptyView from whether the text is empty.
 */
package com.garnorio.ccpay.user.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框有内容时显示清空按钮
 */
class SearchTextWatcher implements TextWatcher {
    final BillListFragment fragment;

    SearchTextWatcher(BillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE, not GONE, keeps the button's space, so the search field does not shift as
        // text appears.
        fragment.emptyView.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }
}
