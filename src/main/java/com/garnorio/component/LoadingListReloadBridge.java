/*
 * Lets a loading view's retry request call reload on a LoadingListView.
 */
package com.garnorio.component;

import com.garnorio.component.loadingView.ReloadListener;

class LoadingListReloadBridge implements ReloadListener {
    final LoadingListView view;
    LoadingListReloadBridge(LoadingListView view) {
        this.view = view;
    }
    @Override
    public void onReload() {
        view.reload();
    }
}
