/*
 * Holds a list's load state, item count and mode, and pushes each change to the registered
 * OnStateChangeListeners. Subclasses implement load and report progress through dispatchState.
 */
package com.garnorio.component;

import java.util.ArrayList;
import java.util.List;

public abstract class  ListController {
	
	public static int FIRST_LOAD = 1;
	public static int LOAD_MORE = 2;
	public static int LOAD_FAILED = 3;
	public static int LOAD_COMPLETE = 4;
	
	public int state,count,mode;
	public List<OnStateChangeListener> listeners = new ArrayList<OnStateChangeListener>();
	public abstract void load(int mode);
	
	public void addListener(OnStateChangeListener listener) {
		synchronized (this) {
			// Null and duplicate listeners are ignored, so each listener is called once per
			// change.
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}
	
	public int getState() {
		return state;
	}
	
	public void dispatchState(int state,int count,int mode) {
		this.state = state;
		this.count = count;
		this.mode = mode;
		// Listeners are copied while the lock is held and called after it is released, so a
		// listener can add or remove listeners during a notification without changing who is
		// called this round.
		OnStateChangeListener[] ls = null;
		synchronized (this) {
			ls = new OnStateChangeListener[listeners.size()];
			listeners.toArray(ls);
		}
		if (ls != null) {
			for (OnStateChangeListener l : ls) {
				l.onStateChanged(state,count,mode);
			}
		}
	}
	
	public int getCount() {
		return count;
	}
	
	public void removeListener(OnStateChangeListener listener) {
		synchronized (this) {
			listeners.remove(listener);
		}
	}
	
	public int getCurrentState() {
		return state;
	}
}
