package com.garnorio.ccpay.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.garnorio.ccpay.R;

/**
 * Drives a resend-code button. While the timer runs, the button is disabled and shows the
 * remaining seconds. On finish, its label, colors and clickability are restored.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private Button button;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Must be called before start(), since both callbacks use the button without a null check.
     */
    public void setButton(Button button) {
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setClickable(true);
        button.setTextColor(button.getResources().getColorStateList(R.drawable.btn_textcolor));
        button.setBackgroundResource(R.drawable.red_btn_white);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division floors the time: 59400 ms left shows 59.
        button.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.code_rect);
    }
}
