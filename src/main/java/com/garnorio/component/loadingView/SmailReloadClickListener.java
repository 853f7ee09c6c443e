/*
 * Sends a tap on the retry text to the status view's reload, which passes it to its
 * ReloadListener.
 */
package com.garnorio.component.loadingView;

import android.view.View;

class SmailReloadClickListener implements View.OnClickListener {
    final SmailLoadingView view;
    SmailReloadClickListener(SmailLoadingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.reload();
    }
}
