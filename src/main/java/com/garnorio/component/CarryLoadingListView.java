/*
 * A CarryLoadingView that puts a LoadingListView under its loading, error and empty views. Giving
 * it a controller wires the same object to both the wrapper and the inner list.
 */
package com.garnorio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带首次加载状态的分页列表
 */
public class CarryLoadingListView extends CarryLoadingView {

	private LoadingListView listView;

	public CarryLoadingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// 列表放在最下面，加载中/错误/无数据的视图盖在上面
		listView = new LoadingListView(getContext());
		// Adding the list before super.onFinishInflate runs is what places it below the views
		// added there.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		super.onFinishInflate();
	}

	public ListView getListView() {
		// This is null until inflation has finished.
		return listView;
	}

	public void setLoadingHelper(LionListAdapter loadingHelper) {
		// The same controller goes to the wrapper and to the inner list, so both react to its
		// state changes.
		super.setLoadingHelper(loadingHelper);
		listView.setLoadingHelper(loadingHelper);
	}
}
