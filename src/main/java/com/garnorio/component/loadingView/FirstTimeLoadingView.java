/*
 * Covers a list with a full-screen loading, error or empty panel, chosen from each state change
 * while the list has no items; all panels are hidden once it has any. The three panels are
 * inflated and added when the layout finishes inflating, so onStateChanged must not run before
 * then. The error panel's buttons either retry through the reload listener or open the system
 * wireless settings.
 */
package com.garnorio.component.loadingView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.component.ListController;

public class FirstTimeLoadingView extends LoadingView implements View.OnClickListener {
	
	private View loadingView,errorView,emptyView;
	private TextView noContentText;
	
	public FirstTimeLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void showErrorView() {
		hideAll();
		errorView.setVisibility(View.VISIBLE);
	}
	private void showLoadingView() {
		hideAll();
		loadingView.setVisibility(View.VISIBLE);
	}
	private void showEmptyView() {
		hideAll();
		emptyView.setVisibility(View.VISIBLE);
	}
	
	private void hideAll() {
		loadingView.setVisibility(View.INVISIBLE);
		errorView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onStateChanged(int state, int count, int mode) {
		// When items are present every panel is hidden whatever the state, e.g. a failed second
		// page leaves the list visible. An empty list after LOAD_MORE or LOAD_COMPLETE shows the
		// empty panel.
		if (count == 0) {
			if (state == ListController.FIRST_LOAD) {
				showLoadingView();
			} else if(state == ListController.LOAD_COMPLETE || state == ListController.LOAD_MORE) {
				showEmptyView();
			} else if (state == ListController.LOAD_FAILED) {
				showErrorView();
			} 
		} else {
			hideAll();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.no_wifi) {
			reload();
		} else if (id == R.id.setting_network_btn) {
			// If the wireless settings screen cannot be started, the general settings screen is
			// opened instead; a failure there is not caught.
			try {
				getContext().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
			} catch(Exception e) {
				getContext().startActivity(new Intent("android.settings.SETTINGS"));
			}
		} 
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		loadingView = inflater.inflate(R.layout.fullscreen_loading_indicator, this, false);
		errorView = inflater.inflate(R.layout.network_error, this, false);
		emptyView = inflater.inflate(R.layout.no_data, this, false);
		noContentText = (TextView) emptyView.findViewById(R.id.no_content);
		View noWifiBtn = errorView.findViewById(R.id.no_wifi);
		View settingBtn = errorView.findViewById(R.id.setting_network_btn);
		if (noWifiBtn != null) {
			noWifiBtn.setOnClickListener(this);
		}
		if (settingBtn != null) {
			settingBtn.setOnClickListener(this);
		}
		// The loading panel is added last, so it is drawn on top of the other two in this
		// FrameLayout.
		addView(errorView);
		addView(emptyView);
		addView(loadingView);
	}
	
	/**
	 * Has no effect if the empty layout has no no_content text view.
	 */
	public void setNoContent(String info) {
		if (noContentText != null) {
			noContentText.setText(info);
		}
	}
}
