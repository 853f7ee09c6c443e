/*
 * Downloads an image on a shared pool of three threads and shows it in an ImageView. start sets
 * the default resource and queues the task unless the URI is empty. run calls load, then either
 * passes the bitmap to the callback on the download thread or posts it to the main thread. With
 * adjust on, load shrinks large images toward the view's size.
 */
package com.solbetix.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageTask implements Runnable {

	public static class ImageOptions {
		/**
		 * Used for both the connect timeout and the read timeout, in milliseconds.
		 */
		public int timeout = 10000;
		/** 按 ImageView 的尺寸缩小位图 */
		public boolean adjust = true;

		public static ImageOptions getDefault() {
			return new ImageOptions();
		}
	}

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final String uri;
	private final ImageView imageView;
	private int defaultImage;
	private ImageOptions options = ImageOptions.getDefault();
	private BitmapCallback bitmapCallback;
	/**
	 * Set by load when the bitmap was subsampled, then passed to the callback.
	 */
	private boolean adjusted;

	public ImageTask(String uri, ImageView imageView) {
		this.uri = uri;
		this.imageView = imageView;
	}

	public void setDefaultImage(int resId) {
		this.defaultImage = resId;
	}

	public void setOptions(ImageOptions options) {
		this.options = options;
	}

	public void setBitmapCallback(BitmapCallback bitmapCallback) {
		this.bitmapCallback = bitmapCallback;
	}

	public void start() {
		if (imageView == null) {
			return;
		}
		if (defaultImage != 0) {
			imageView.setImageResource(defaultImage);
		}
		if (!TextUtils.isEmpty(uri)) {
			// Nothing is fetched for a null or empty URI; the default image, if any, stays.
			executor.execute(this);
		}
	}

	@Override
	public void run() {
		final Bitmap bitmap = load();
		if (bitmap == null) {
			return;
		}
		if (bitmapCallback != null) {
			bitmapCallback.onBitmapLoaded(imageView, bitmap, adjusted);
		} else {
			// Views may only be touched on the main thread, so the bitmap is posted to the main
			// looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					imageView.setImageBitmap(bitmap);
				}
			});
		}
	}

	private Bitmap load() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(options.timeout);
			conn.setReadTimeout(options.timeout);
			// Any status other than 200 gives null, so the view keeps whatever start set.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options decode = new BitmapFactory.Options();
			int width = imageView.getWidth(), height = imageView.getHeight();
			if (options.adjust && width > 0 && height > 0) {
				adjusted = true;
				decode.inJustDecodeBounds = true;
				// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
				BitmapFactory.decodeByteArray(data, 0, data.length, decode);
				int sample = 1;
				// Doubles the sample while halving again still covers the view: a 1000x800 image
				// for a 200x200 view stops at 4, which decodes to 250x200.
				while (decode.outWidth / (sample * 2) >= width && decode.outHeight / (sample * 2) >= height) {
					sample *= 2;
				}
				decode = new BitmapFactory.Options();
				decode.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, decode);
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
