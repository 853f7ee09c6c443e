/*
 * Button that requests a verification code by phone or email and counts down while the user waits.
 * sendCode sends the request and starts the timer at once, without waiting for the reply.
 * SendCodeCallback calls reset on failure, and detaching from the window cancels any running
 * timer.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.util.CodeCountDownTimer;

/**
 * 获取验证码按钮：发送验证码后倒计时 60 秒
 */
public class ValidateCodeBtn extends Button {

	CodeCountDownTimer timer;

	public ValidateCodeBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 发送验证码
	 * @param account 手机号或邮箱
	 * @param isPhone 是否手机号
	 */
	public void sendCode(String account, boolean isPhone) {
		// The phone flag picks both the API action and the parameter name.
		String action = isPhone ? "user.sendPhoneCode" : "user.sendEmailCode";
		PaymentRequest request = new PaymentRequest(getContext());
		request.getOrCreatePageParams(action).put(isPhone ? "phone" : "email", account);
		PayApi.sendPayRequest(getContext(), action, request, true, null, new SendCodeCallback(this));
		// The timer is built with 60000 and 1000 and then bound to this button.
		timer = new CodeCountDownTimer(60000, 1000);
		timer.setButton(this);
		timer.start();
	}

	/**
	 * 发送失败时停止倒计时，恢复按钮
	 */
	void reset() {
		if (timer != null) {
			// cancel stops the ticks, and calling onFinish directly runs the timer's
			// end-of-countdown step now. Clearing the field makes a second reset do nothing.
			timer.cancel();
			timer.onFinish();
			timer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			// This stops the countdown so it no longer drives a button that has left the window.
			timer.cancel();
		}
	}
}
