/*
 * Links a list's load state to its item adapter. Subclasses pass each page of results to setData,
 * which replaces or appends items and then sends the new state, with the adapter's item count, to
 * every listener.
 */
package com.garnorio.component;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

public abstract class LionListAdapter extends ListController{
	LayoutInflater inflater;
	int[] viewTypes;
	private ItemListAdapter<Object> adapter;
	public LionListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		adapter = new ItemAdapter(this);
	}
	
	public ItemListAdapter<Object> getAdapter() {
		return adapter;
	}
	
	public void updateState(int newState,int mode) {
		dispatchState(newState,adapter.getCount(),mode);
	}
	
	@SuppressWarnings("unchecked")
	public void setData(ArrayList<? extends Object> data,int state,int mode) {
		// Items change only for LOAD_MORE or LOAD_COMPLETE: mode 2 replaces the list and any other
		// mode appends, e.g. a second page in mode 1 is added after the first. FIRST_LOAD and
		// LOAD_FAILED only update the state.
		if (state == LOAD_MORE || state == LOAD_COMPLETE) {
			if (mode == 2) {
				adapter.setItems( (ArrayList<Object>) data);
			} else {
				adapter.addItems((ArrayList<Object>)data);
			}
		}
		updateState(state,mode);
	}
	
	/**
	 * Layout resource ids indexed by view type; they must be set before the first view is
	 * inflated, with one entry for each value getItemViewType can return.
	 */
	public void setViewTypes(int... types) {
		viewTypes = types;
	}
	
	public int getItemViewType(int position) {
		return 0;
	}
}
