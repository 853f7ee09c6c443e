/*
 * A ReloadListener that asks its ListController to load again with the argument 1.
 */
package com.garnorio.component;

import com.garnorio.component.loadingView.ReloadListener;

/**
 * 重新加载：让 ListController 再请求一次
 */
class ControllerReloadListener implements ReloadListener {
	final ListController controller;

	ControllerReloadListener(ListController controller) {
		this.controller = controller;
	}

	@Override
	public void onReload() {
		controller.load(1);
	}
}
