package com.garnorio.component.viewPager;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    final LionViewpager viewPager;

    PageChangeForwarder(LionViewpager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (viewPager.userListener != null) {
            viewPager.userListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (viewPager.userListener != null) {
            viewPager.userListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        if (viewPager.userListener != null) {
            viewPager.userListener.onPageSelected(arg0);
        }
        viewPager.notifyFragmentSelected(arg0);
    }
}
