/*
 * Base class for views that show a list's load state. Subclasses react to state changes and call
 * reload to pass a retry request to the registered ReloadListener.
 */
package com.garnorio.component.loadingView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garnorio.component.OnStateChangeListener;

public abstract class LoadingView extends FrameLayout implements OnStateChangeListener{

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ReloadListener reloadListener;
	
	/**
	 * Does nothing until a listener has been set.
	 */
	public void reload() {
		if (reloadListener != null) {
			reloadListener.onReload();
		}
	}
	
	public void setReLoadListener(ReloadListener reloadListener) {
		this.reloadListener = reloadListener;
	}
}
