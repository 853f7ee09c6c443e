/*
 * Called when the user asks a loading view to retry loading.
 */
package com.garnorio.component.loadingView;

public interface ReloadListener {
	public void onReload();
}
