/*
 * Installed as the pager's own page change listener, it passes every scroll and selection event to
 * the caller's listener, if one is set. On selection it also schedules the fragment notification.
 */
package com.garnorio.component.viewPager;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    final LionViewpager viewPager;

    PageChangeForwarder(LionViewpager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewPager.userListener != null) {
            viewPager.userListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewPager.userListener != null) {
            viewPager.userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager.userListener != null) {
            viewPager.userListener.onPageSelected(position);
        }
        // Runs even when no caller listener is set, so lazy fragments are always notified of
        // selection.
        viewPager.notifyFragmentSelected(position);
    }
}
