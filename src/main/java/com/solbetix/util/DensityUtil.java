/*
 * Converts dp to pixels and reads application meta-data from the manifest as strings or ints, with
 * empty or zero defaults.
 */
package com.solbetix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5
		// pixels.
		return (int) (dpValue * scale + 0.5f);
	}

	public static String getMetaString(Context context, String key) {
		Object value = getMetaValue(context, key);
		return value == null ? "" : value.toString();
	}

	public static int getMetaInt(Context context, String key) {
		Object value = getMetaValue(context, key);
		if (value instanceof Integer) {
			return (Integer) value;
		}
		try {
			// Text is trimmed and then parsed, so 12 with spaces gives 12; missing or non-numeric
			// values give 0.
			return value == null ? 0 : Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Object getMetaValue(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return appInfo.metaData == null ? null : appInfo.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
