/*
 * Receives each list state change together with the current item count and load mode.
 */
package com.garnorio.component;

public interface OnStateChangeListener {
	public void onStateChanged(int state,int count,int mode);
}
