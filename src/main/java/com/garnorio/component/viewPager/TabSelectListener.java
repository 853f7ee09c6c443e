/*
 * Receives the title and index of the tab the user clicked.
 */
package com.garnorio.component.viewPager;

public interface TabSelectListener {
    public void onTabSelected(String title, int position);
}
