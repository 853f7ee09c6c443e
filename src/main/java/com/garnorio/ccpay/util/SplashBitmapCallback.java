/*
 * Receives bitmaps from the image task. It hands each non-null result to a SplashRunnable on the
 * main thread, which sets a rounded drawable on the target view.
 */
package com.garnorio.ccpay.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.solbetix.image.BitmapCallback;

class SplashBitmapCallback implements BitmapCallback {

	final SplashImageLoader owner;
	
    SplashBitmapCallback(SplashImageLoader owner,  int cornerRadiusDp) {
        this.owner = owner;
        this.cornerRadiusDp = cornerRadiusDp;
    }
    
    private final int cornerRadiusDp;

	@Override
    public Bitmap onBitmapLoaded(ImageView imageView, Bitmap bitmap, boolean adjust) {
        // With no view or no bitmap, nothing is posted and null is returned.
        if (imageView == null || bitmap == null) {
            return null;
        }
        // Posting to the main looper means the view is changed on the UI thread, whatever thread
        // delivered the bitmap. The bitmap is returned at once, before that post runs.
        new Handler(Looper.getMainLooper()).post(new SplashRunnable(this,imageView,bitmap,cornerRadiusDp,adjust));
        return bitmap;
    }

}
