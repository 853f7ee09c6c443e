/*
 * A ListView that asks its LionListAdapter for another load when scrolling stops at the bottom. A
 * footer shows the loading state and offers its own reload. The loading flag and the last reported
 * state gate the requests, so one scroll to the end triggers at most one load. Both the footer and
 * this view listen to the adapter, and both are removed on detach.
 */
package com.garnorio.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.component.loadingView.SmailLoadingView;

/**
 * 滚动到底部时自动加载下一页的列表，底部显示加载状态
 */
public class LoadingListView extends ListView implements AbsListView.OnScrollListener, OnStateChangeListener {

	private LionListAdapter loadingHelper;
	private SmailLoadingView footer;
	private boolean loading;
	private int state;

	public LoadingListView(Context context) {
		super(context);
	}

	public void setLoadingHelper(LionListAdapter loadingHelper) {
		this.loadingHelper = loadingHelper;
		// The footer is added as not selectable, and before setAdapter, so it sits below every
		// item.
		footer = (SmailLoadingView) LayoutInflater.from(getContext()).inflate(R.layout.loading_smail, this, false);
		footer.setReLoadListener(new LoadingListReloadBridge(this));
		addFooterView(footer, null, false);
		loadingHelper.addListener(footer);
		loadingHelper.addListener(this);
		setOnScrollListener(this);
		setAdapter(loadingHelper.getAdapter());
	}

	public void reload() {
		// Nothing loads while a load is in progress or after LOAD_COMPLETE.
		if (loadingHelper != null && !loading && state != ListController.LOAD_COMPLETE) {
			loading = true;
			loadingHelper.load(1);
		}
	}

	@Override
	public void onStateChanged(int state, int count, int mode) {
		this.state = state;
		// Only FIRST_LOAD keeps the flag set, and any other state allows the next scroll-triggered
		// load.
		loading = state == ListController.FIRST_LOAD;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires when the footer row is visible and scrolling
		// has stopped.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			reload();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (loadingHelper != null) {
			// Removing both listeners keeps the adapter from calling back into a detached list.
			loadingHelper.removeListener(footer);
			loadingHelper.removeListener(this);
		}
	}
}
