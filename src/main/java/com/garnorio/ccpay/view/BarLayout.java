/*
 * Floating bar view that, while attached, listens to the user preference store and opens the user
 * info screen when its show_suspersion child is tapped. Each attach registers a fresh
 * PrefChangeHandler and fires it once. Each detach unregisters it and clears the SDK's barLayout
 * reference, so attach and detach calls stay paired.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.session.UserSession;

public class BarLayout extends DragLinearLayout implements View.OnClickListener {
	
	private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener;
	
	public BarLayout(Context context) {
		super(context);
	}
	
	public BarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Runs on every attach and replaces prefChangeListener, so the listener from the previous
	 * attach must already have been unregistered by a detach.
	 */
	private void registerPrefListener() {
		prefChangeListener = new PrefChangeHandler(this);
		UserSession.getUserPrefs().registerOnSharedPreferenceChangeListener(prefChangeListener);
		// Invokes the listener once with null arguments so its handling runs right away rather
		// than waiting for the first real preference change.
		prefChangeListener.onSharedPreferenceChanged(null, null);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerPrefListener();
		
	}
	
	@Override
	public void onClick(View v) {
		// 打开个人信息界面
		Intent intent = new Intent(getContext(), UserInfoActivity.class);
		getContext().startActivity(intent);
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the SDK singleton's barLayout field so it no longer points at a detached view.
		CCPaySdk.getInstance().barLayout = null;
		Log.i("ccpay", "onDetachedFromWindow");
		// Null only when the view is detached without ever having been attached.
		if (prefChangeListener != null) {
			UserSession.getUserPrefs()
					.unregisterOnSharedPreferenceChangeListener(prefChangeListener);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the show_suspersion child routes taps to onClick; the bar itself registers no click
		// listener.
		findViewById(R.id.show_suspersion).setOnClickListener(this);
		
		
	}
	
	
}
