/*
 * Offers no exit flow: exit only calls onNoExiterProvide on the listener, and does nothing when
 * the listener is null.
 */
package com.belsanex.cn.ganga.ccpay.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public class ExiterImpl implements IExiter {

	public ExiterImpl() {
	}

	@Override
	public void exit(Activity activity, SFOnlineExitListener listener) {
		if (listener != null) {
			listener.onNoExiterProvide();
		}
	}
}
