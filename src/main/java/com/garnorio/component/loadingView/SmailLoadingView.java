/*
 * Status view with a spinner box and a text button. It shows the spinner while loading, a
 * completion message that cannot be clicked when loading is done, and a clickable retry message
 * after a failure; tapping the retry message calls reload.
 */
package com.garnorio.component.loadingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.component.ListController;

public class SmailLoadingView extends LoadingView {
	private LinearLayout loadingBox;
	private TextView reloadButton;
	public SmailLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}
	
	private void showLoading() {
		hideAll();
		loadingBox.setVisibility(View.VISIBLE);
	}
	
	private void showComplete() {
		hideAll();
		reloadButton.setVisibility(View.VISIBLE);
		reloadButton.setText(R.string.load_complete);
		reloadButton.setClickable(false);
	}
	
	private void showFailed() {
		hideAll();
		reloadButton.setText(R.string.loading_failure_reset);
		reloadButton.setClickable(true);
		reloadButton.setVisibility(View.VISIBLE);
	}
	
	private void hideAll() {
		loadingBox.setVisibility(View.INVISIBLE);
		reloadButton.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onStateChanged(int state, int count, int mode) {
		// Because && binds before ||, the spinner shows for every LOAD_MORE and for FIRST_LOAD in
		// any mode except 2. FIRST_LOAD in mode 2 leaves the current display unchanged.
		if (state == ListController.FIRST_LOAD && mode != 2 || state == ListController.LOAD_MORE) {
			showLoading();
		} else if (state == ListController.LOAD_COMPLETE) {
			showComplete();
		} else if (state == ListController.LOAD_FAILED) {
			showFailed();
		}	
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both ids must be present in the inflated layout, since these views are used afterwards
		// without null checks.
		loadingBox = (LinearLayout)findViewById(R.id.loading_smail_box);
		reloadButton = (TextView)findViewById(R.id.loading_smail_reload_btn);
		reloadButton.setOnClickListener(new SmailReloadClickListener(this));
	};
}
