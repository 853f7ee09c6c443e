// Stand-in for the 易接 (SF online) channel-aggregation framework: where the adapter's resources live.
package com.belsanex.cn.ganga.base;

public class IR {
	// the APK's assets are class-loader resources under /assets/
	public static String Base() {
		return "/assets/";
	}
}
