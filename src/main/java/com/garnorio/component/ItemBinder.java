/*
 * Implemented by item views that fill themselves in from their list item.
 */
package com.garnorio.component;

public interface ItemBinder {
	public void bindView(Object item,int position,ItemListAdapter<?> adapter);
}
