/*
 * Snaps the floating window to a screen edge after release by moving it in steps of STEP pixels,
 * one message every 10 ms.
 */
package com.garnorio.ccpay.view;

import android.os.Handler;
import android.os.Message;

/**
 * 松手后把悬浮窗逐步移动到最近的屏幕边缘（吸边）
 */
class DragHandler extends Handler {
	private static final int STEP = 40;
	final DragLinearLayout view;

	DragHandler(DragLinearLayout view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stops once the view is detached or has no window params, which ends the message chain.
		if (view.windowParams == null || view.getWindowToken() == null) {
			return;
		}
		int target = view.snapToRight ? view.screenWidth - view.getWidth() : 0;
		int x = view.lastX;
		if (x < target) {
			// With lastX 100 and target 0, the steps go 60, 20, 0, so the chain ends after three
			// moves. The min and max keep the last step from passing the target.
			x = Math.min(x + STEP, target);
		} else {
			x = Math.max(x - STEP, target);
		}
		view.lastX = x;
		view.moveTo(x, view.windowParams.y);
		if (x != target) {
			sendMessageDelayed(obtainMessage(), 10);
		}
	}
}
