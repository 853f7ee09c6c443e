// Stand-in for the 易接 (SF online) channel-aggregation framework: the adapter's pay-extend side,
// loaded by the class name in the adapter's Resource.edata.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IPayExtend {
	void payExtend(Context context, PayInfo payInfo);
}
