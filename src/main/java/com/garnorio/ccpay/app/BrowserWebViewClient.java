/*
 * WebView client for BrowserActivity that keeps navigation inside the WebView and stops the
 * refresh button's animation when a page ends.
 */
package com.garnorio.ccpay.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接仍在本页面打开
 */
class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;

	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loadUrl means this WebView handles the navigation itself.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 停止刷新动画
		activity.refreshButton.clearAnimation();
	}
}
