/*
 * Notifies LazyFragment pages when they become selected. Page changes reach it through an internal
 * forwarder, and selecting the page that is already current triggers the notification directly.
 */
package com.garnorio.component.viewPager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 1.自动管理viewpager的fragment加载
 * <p><p>
 * 推荐使用<br>
 * 1.FragmentPagerAdapter <br>
 *
 */
public class LionViewpager extends ViewPager {
	
	/**
	 * The caller's listener. setOnPageChangeListener stores it here instead of replacing the
	 * internal forwarder, which passes each event on to it.
	 */
	ViewPager.OnPageChangeListener userListener;
	
	public LionViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new PageChangeForwarder(this));
	}
	
	public void notifyFragmentSelected(int position) {
		// The notification is delayed by 200 ms and posted on a Handler bound to the calling
		// thread's looper.
		new Handler().postDelayed(new FragmentSelectTask(this,position),200);
	}

	@Override
	public void setCurrentItem(int item) {
		// ViewPager calls onPageSelected only when the item changes, so a repeat selection is
		// reported here, e.g. calling setCurrentItem(2) while on page 2.
		boolean unchanged = item == getCurrentItem();
		super.setCurrentItem(item);
		if (unchanged) {
			notifyFragmentSelected(item);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		boolean unchanged = item == getCurrentItem();
		super.setCurrentItem(item, smoothScroll);
		if (unchanged) {
			notifyFragmentSelected(item);
		}
	}
	
	@Override
	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener) {
		this.userListener = listener;
	}
}
