/*
 * Handles the reply to a verification-code request. On failure it resets the ValidateCodeBtn and
 * shows a toast.
 */
package com.garnorio.ccpay.view;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.component.vo.ResultVo;

class SendCodeCallback implements ResponseListener {
	final ValidateCodeBtn owner;

	SendCodeCallback(ValidateCodeBtn owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object obj, int page) {
		// A successful reply falls through both branches below, so the countdown started by
		// sendCode keeps running.
		ResultVo<?> result = (ResultVo<?>) obj;
		if (result == null) {
			// A null reply means no usable response, so the generic toast_2 text is shown.
			owner.reset();
			ToastMaker.makeText(owner.getContext(), R.string.toast_2, 1500).show();
		} else if (!result.isSuccess) {
			owner.reset();
			ToastMaker.makeText(owner.getContext(), result.msg, 1500).show();
		}
	}
}
