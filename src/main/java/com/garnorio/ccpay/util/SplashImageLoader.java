/*
 * Loads a splash image from a URI into a view. It sets a placeholder image, and the result is
 * shown with rounded corners.
 */
package com.garnorio.ccpay.util;

import android.widget.ImageView;

import com.solbetix.image.ImageTask;
import com.garnorio.ccpay.R;

public class SplashImageLoader extends ImageTask {

	
	public SplashImageLoader(String uri, ImageView imageView) {
		super(uri, imageView);
		setDefaultImage(R.drawable.ccplay_splash_nopic);
		setOptions(ImageOptions.getDefault());
	}

	public void loadWithCornerRadius(int cornerRadiusDp) {
		// The callback must be set before start() so the loaded bitmap passes through it.
		setBitmapCallback(new SplashBitmapCallback(this,cornerRadiusDp));
		start();
	}

	public void loadDefault() {
		// Uses a 10 dp corner radius.
		loadWithCornerRadius(10);
	}
}
