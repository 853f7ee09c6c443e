/*
 * A BaseAdapter base class backed by a public ArrayList, with replace and append helpers that both
 * notify the list.
 */
package com.garnorio.component;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ItemListAdapter<T> extends BaseAdapter {
	public ArrayList<T> items = new ArrayList<T>();

	/**
	 * The item id is just the position, so ids are not stable across changes.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(ArrayList<T> list) {
		// The passed list itself is kept, not a copy, and null becomes an empty list.
		items = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<T> list) {
		if (list != null) {
			items.addAll(list);
		}
		// This notifies even when the list is null and nothing was added.
		notifyDataSetChanged();
	}
}
