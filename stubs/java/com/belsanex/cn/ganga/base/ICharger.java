// Stand-in for the 易接 (SF online) channel-aggregation framework: the adapter's payment side.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface ICharger {
	void pay(Context context, PayInfo payInfo);

	void charge(Context context, PayInfo payInfo);
}
