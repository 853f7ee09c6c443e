/*
 * Builds a Drawable that draws a bitmap clipped to a rounded rectangle. The bitmap is painted
 * through a clamped BitmapShader. onBoundsChange sets the shader matrix and the drawn rectangle
 * from the bounds, and draw fills that rectangle with rounded corners.
 */
package com.solbetix.image.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class DrawableFactory {

	/**
	 * 圆角图片
	 * @param radius 圆角半径（像素）
	 * @param fitBounds 是否把位图缩放到 Drawable 的边界
	 */
	public static Drawable create(Bitmap bitmap, int radius, boolean fitBounds) {
		return new RoundedDrawable(bitmap, radius, fitBounds);
	}

	static class RoundedDrawable extends Drawable {
		private final Bitmap bitmap;
		private final float radius;
		private final boolean fitBounds;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final BitmapShader shader;
		private final RectF rect = new RectF();

		RoundedDrawable(Bitmap bitmap, float radius, boolean fitBounds) {
			this.bitmap = bitmap;
			this.radius = radius;
			this.fitBounds = fitBounds;
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			Matrix matrix = new Matrix();
			if (fitBounds) {
				rect.set(bounds);
				// Stretches each axis separately: a 100x50 bitmap in 200x200 bounds scales by 2
				// and 4, so the aspect ratio can change.
				matrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
			} else {
				// Without fitting, the rectangle is the bitmap's own size at the bounds' top-left,
				// and larger bounds stay empty beyond it.
				rect.set(bounds.left, bounds.top, bounds.left + bitmap.getWidth(), bounds.top + bitmap.getHeight());
			}
			// Applied after the scale, so the offset is in pixels and the bitmap's corner lines up
			// with the bounds' corner.
			matrix.postTranslate(bounds.left, bounds.top);
			shader.setLocalMatrix(matrix);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawRoundRect(rect, radius, radius, paint);
		}

		@Override
		public int getIntrinsicWidth() {
			return bitmap.getWidth();
		}

		@Override
		public int getIntrinsicHeight() {
			return bitmap.getHeight();
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
			invalidateSelf();
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			// Rounded corners leave transparent pixels, so the drawable never reports itself as
			// opaque.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
