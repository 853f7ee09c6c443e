/*
 * Horizontal bar of equal-width text tabs built from an array of titles. Clicking a tab makes it
 * the only selected one and reports its title and index to the callback. setData rebuilds the
 * tabs, and hides the bar when given null.
 */
package com.garnorio.component.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class TabBarView extends LinearLayout implements  View.OnClickListener{
	private TextView[] tabs;
	private TabSelectListener listener;
	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private void addTab(CharSequence text,int position) {
		TextView tab = new TextView(getContext());
		// Zero width with weight 1 splits the bar evenly, e.g. three tabs each take a third of it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		tab.setLayoutParams(params);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(18);
		tab.setBackgroundResource(R.drawable.tab_bar_bg);
		tab.setText(text);
		tab.setTextColor(getResources().getColorStateList(R.drawable.tab_bar_color));
		tab.setOnClickListener(this);
		tabs[position] = tab;
		addView(tab);
	}
	
	public void selectTab(int index) {
		// Ignores calls made before setData and indexes past the end; a negative index clears
		// every selection, since no tab matches it.
		if (tabs == null || tabs.length <= index) {
			return;
		}
		for(int i = 0;i < tabs.length;i ++) {
			if (index == i) {
				tabs[i].setSelected(true);
			} else {
				tabs[i].setSelected(false);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Finds the index of the clicked tab by comparing view identity.
		for(int i = 0;i < tabs.length;i ++) {
			if (v == tabs[i]) {
				selectTab(i);
				if (listener != null) {
					listener.onTabSelected(((TextView)v).getText().toString(), i);
				}
			}
		}
	}
	public void setCallBack(TabSelectListener listener) {
		this.listener = listener;
	}
	public void setData(CharSequence[] data) {
		removeAllViews();
		if (data != null) {
			// An empty array gives a bar that is visible but has no tabs.
			tabs = new TextView[data.length];
			for(int i = 0, len = data.length;i < len;i ++) {
				addTab(data[i], i);
			}
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}
}
