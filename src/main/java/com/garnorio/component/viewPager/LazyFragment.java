/*
 * Implemented by pager fragments that put off work until their page is selected.
 */
package com.garnorio.component.viewPager;

public interface LazyFragment {
	public void onSelected();
}
