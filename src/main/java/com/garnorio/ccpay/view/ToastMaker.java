/*
 * Wraps Toast.makeText, taking a duration in milliseconds.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.widget.Toast;

public class ToastMaker {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		// Above 2000 ms gives LENGTH_LONG and anything else gives LENGTH_SHORT, so 1500 is short
		// and 3000 is long.
		return Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getResources().getText(resId), duration);
	}
}
