package com.solbetix.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * ImageTask ignores the returned bitmap, so the callback has to set the image itself.
 */
public interface BitmapCallback {
	/**
	 * 图片下载完成（在下载线程中调用）
	 * @param adjust 位图是否已按 ImageView 的尺寸缩小
	 */
	public Bitmap onBitmapLoaded(ImageView imageView, Bitmap bitmap, boolean adjust);
}
