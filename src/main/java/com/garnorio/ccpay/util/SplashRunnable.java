/*
 * Puts a loaded bitmap into its image view on the main thread, wrapped in a drawable with a corner
 * radius.
 */
package com.garnorio.ccpay.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SplashRunnable implements Runnable {

	final SplashBitmapCallback owner;

    private final ImageView imageView;
    private final Bitmap bitmap;
    private final int cornerRadiusDp;
    private final boolean adjust;
	
    SplashRunnable(SplashBitmapCallback owner, ImageView imageView, Bitmap bitmap, int cornerRadiusDp, boolean adjust) {
        this.owner = owner;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.cornerRadiusDp = cornerRadiusDp;
        this.adjust = adjust;
    }
    
    @Override
    public void run() {
        // The radius is converted from dp to pixels for this view's display, so 10 dp becomes 30
        // px at density 3. The adjust flag is passed inverted.
        imageView.setImageDrawable(com.solbetix.image.drawable.DrawableFactory.create(bitmap,
                ScreenUtil.dip2px(imageView.getContext(), cornerRadiusDp), !adjust));
    }
}
