/*
 * Tells the fragment at one pager position that it was selected, but only if the pager uses a
 * FragmentPagerAdapter and the fragment implements LazyFragment.
 */
package com.garnorio.component.viewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

class FragmentSelectTask implements Runnable {
    final LionViewpager viewPager;
    private final int position;

    FragmentSelectTask(LionViewpager viewPager, int position) {
        this.viewPager = viewPager;
        this.position = position;
    }

    @Override
    public void run() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof FragmentPagerAdapter) {
            // FragmentPagerAdapter.instantiateItem looks up the fragment already added for this
            // position and creates one through getItem only if none exists.
            Fragment fragment = (Fragment) ((FragmentPagerAdapter) adapter).instantiateItem(viewPager,position);
            if (fragment instanceof LazyFragment) {
                ((LazyFragment)fragment).onSelected();
            }
        }
    }
}
