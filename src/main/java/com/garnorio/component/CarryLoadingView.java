/*
 * A first-load wrapper view driven by a ListController. It registers itself as a state listener,
 * routes its reload action to the controller, and unregisters on detach.
 */
package com.garnorio.component;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.component.loadingView.FirstTimeLoadingView;

/**
 * 包住页面内容，首次加载时显示加载中/网络错误/无数据
 */
public class CarryLoadingView extends FirstTimeLoadingView {

	private ListController loadingHelper;

	public CarryLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoadingHelper(ListController loadingHelper) {
		this.loadingHelper = loadingHelper;
		// The listener stays registered until this view detaches.
		loadingHelper.addListener(this);
		// Reload from the error state calls load(1) on this controller.
		setReLoadListener(new ControllerReloadListener(loadingHelper));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (loadingHelper != null) {
			// Unregistering here keeps the controller from holding on to a detached view.
			loadingHelper.removeListener(this);
		}
	}
}
