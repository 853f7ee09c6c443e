/*
 * Dialog shown after one-key registration with the username and password, in two modes. Display
 * mode shows the default password with a change button; new-password mode takes a new password and
 * submits it. Switching modes dismisses this dialog and shows a fresh one with the flag set. The
 * update request carries a NewPasswordCallback that holds this dialog, and onPasswordChanged
 * stores the new password and reopens display mode. Confirm captures the dialog through ScreenUtil
 * and hands the user to the callback.
 */
package com.garnorio.ccpay.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.dialog.BaseDialog;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.util.ScreenUtil;
import com.garnorio.ccpay.user.vo.UserInfo;

import java.util.TreeMap;

public class OneKeyRegDialog extends BaseDialog {
    private Activity activity;
    private OneKeyRegCallback callback;
    private Context context;
    /**
     * false shows the current password with a change button; true asks for a new password.
     */
    private boolean newPwdMode;
    private TextView pwdView;
    private UserInfo userInfo;
    private TextView userNameView;
    private TextView updatePwdView;

    public OneKeyRegDialog(Context context, Activity activity, boolean isNewPwdMode, UserInfo userInfo, OneKeyRegCallback callback) {
        super(context);
        this.newPwdMode = isNewPwdMode;
        this.context = context;
        this.userInfo = userInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Captures the dialog's decor view through ScreenUtil before reporting the user and
        // closing.
        if (id == R.id.confirm) {
            ScreenUtil.saveScreenshot(this.activity, getWindow().getDecorView());
            // userInfo must be non-null here, although onCreate allows it to be null.
            this.callback.onConfirm(this.userInfo, this.userInfo.username);
            dismiss();
        } else if (id == R.id.user_protocol) {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("httpUrl", "http://android-api.sdk.example/help/payment/serviceterm");
            getContext().startActivity(intent);
        } else if (id == R.id.update_pwd && !this.newPwdMode) {
            dismiss();
            new OneKeyRegDialog(this.context, this.activity, true, this.userInfo, this.callback).show();
        } else if (id == R.id.update_pwd) {
            // In new-password mode the same button sends user.updatePassword, using the user's
            // token and id, with the default password as the old one and the trimmed field text as
            // the new one.
            PaymentRequest request = new PaymentRequest(getContext());
            request.authToken = this.userInfo.token;
            request.userId = String.valueOf(this.userInfo.id);
            TreeMap<String, String> params = request.getOrCreatePageParams("user.updatePassword");
            params.put("old_password", this.userInfo.default_password);
            params.put("new_password", this.pwdView.getText().toString().trim());
            // This dialog stays open while the request is sent.
            PayApi.sendPayRequest(getContext(), "user.updatePassword", request, true, null, new NewPasswordCallback(this));
        }
    }

    /**
     * 新密码已生效：回到注册成功界面，显示新密码
     */
    final void onPasswordChanged() {
        // Saving the new value as default_password makes the next display-mode dialog show it and
        // makes it the old password for any later change.
        this.userInfo.default_password = this.pwdView.getText().toString().trim();
        dismiss();
        new OneKeyRegDialog(this.context, this.activity, false, this.userInfo, this.callback).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and listeners set before super.onCreate is called.
        setContentView(R.layout.onekey_reg_layout);
        this.updatePwdView = (TextView) findViewById(R.id.update_pwd);
        this.userNameView = (TextView) findViewById(R.id.user_name);
        this.pwdView = (TextView) findViewById(R.id.pwd);
        if (this.userInfo != null) {
            this.userNameView.setText(this.userInfo.username);
        }
        // New-password mode leaves the field empty with a hint; display mode fills it with the
        // default password.
        if (this.newPwdMode) {
            this.pwdView.setHint(this.context.getString(R.string.change_newpwd));
            this.updatePwdView.setText(this.context.getString(R.string.update_confir));
        } else {
            this.updatePwdView.setText(this.context.getString(R.string.change_pwd));
            if (this.userInfo != null) {
                this.pwdView.setText(this.userInfo.default_password);
            }
        }
        this.updatePwdView.setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        // Touching outside does not close the dialog.
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }
}
