/*
 * A frame for banner images, with a helper that creates full-size image views and a helper that
 * loads a URL into an ImageView through ImageTask. clickListener is a public field for callers to
 * set.
 */
package com.garnorio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solbetix.image.ImageTask;

/**
 * 广告图
 */
public class LionBanner extends FrameLayout {

	public View.OnClickListener clickListener;

	public LionBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ImageView createImageView() {
		ImageView imageView = new ImageView(getContext());
		// FIT_XY stretches the image to fill the view and ignores its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The params are AbsListView.LayoutParams matching the parent in both directions.
		imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	void displayImage(ImageView imageView, String url) {
		// A new ImageTask is started on every call.
		new ImageTask(url, imageView).start();
	}
}
