/*
 * Builds one PayExtendImpl on the first call and reuses it after that. Each call passes its own
 * context and PayInfo, which PayExtendImpl.payExtend stores again.
 */
package com.belsanex.cn.ganga.ccpay.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.PayInfo;

public class PayExtendFactory implements IPayExtend {
	private PayExtendImpl payExtend;


	@Override
	public void payExtend(Context context, PayInfo payItem) {
		if (payExtend == null) {
			payExtend = new PayExtendImpl(context,payItem);
		}
		payExtend.payExtend(context, payItem);
	}


}
