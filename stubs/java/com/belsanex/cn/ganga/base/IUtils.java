// Stand-in for the 易接 (SF online) channel-aggregation framework: manifest meta-data access.
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class IUtils {
	static final String CHANNEL_ID = "sf_channel_id";
	static final String PRODUCT_CODE = "sf_product_code";

	// the <meta-data> value of the application, or null when it is absent
	public static String getMetaDataString(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData == null || metaData.get(key) == null) {
				return null;
			}
			return String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getChannelId(Context context) {
		return getMetaDataString(context, CHANNEL_ID);
	}
}
