/*
 * Collects a user name and password and ends in one of three ways: a password login reply, a
 * one-tap quick registration confirmed in a follow-up dialog, or a broadcast sent after the full
 * registration screen. Each path sets userInfo and loginName and then calls dismiss, which turns
 * them into the LoginResult given to the listener. Closing with no user reports a failed result.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.BaseDialog;
import com.garnorio.ccpay.login.LoginListener;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.user.account.FindPasswordFragment;
import com.garnorio.ccpay.user.account.PhoneRegisterFragment;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.LoginResult;
import com.garnorio.ccpay.user.vo.UserInfo;

import java.util.TreeMap;

/**
 * 本地用户登录
 */
public class LoginDialog extends BaseDialog implements OnClickListener {	
	/**
	 * Package-private so LoginCallback can read the entered name.
	 */
	EditText usernameEdit;
	private EditText passwordEdit;

	private LoginListener listener;

	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
	UserInfo userInfo;
	String loginName;

	/**
	 * Kept as given. QuickRegisterCallback casts it to Activity, so quick registration needs the
	 * dialog to be built with an Activity.
	 */
	Context context;

	public LoginDialog(Context context, LoginListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Checks the name before the password, both after trimming. The first empty field gets an
	 * error hint and focus. Returns true only when both are filled.
	 */
	private boolean validateInput() {
		if (usernameEdit.getText().toString().trim().equals("")) {
			usernameEdit.setError(Html.fromHtml("<font color = '#333333'>"
					+ getContext().getResources().getString(R.string.print_username) + "</font>"));
			usernameEdit.requestFocus();
		} else if (passwordEdit.getText().toString().trim().equals("")) {

			passwordEdit.setError(Html.fromHtml("<font color = '#333333'>"
					+ getContext().getResources().getString(R.string.print_pwd) + "</font>"));
			passwordEdit.requestFocus();
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Both fields are trimmed, the password included, and written into the page parameters for
	 * user.login. The reply is parsed to the type captured by LoginResultToken.
	 */
	private void doLogin() {
		PaymentRequest paymentRequest = new PaymentRequest(getContext());
		TreeMap<String, String> params = paymentRequest.getOrCreatePageParams("user.login");
		params.put("username", usernameEdit.getText().toString().trim());
		params.put("password", passwordEdit.getText().toString().trim());
		ParamRequest request = PayApi.createTaskRequest(getContext(), new LoginResultToken(this).getType(), true, "", new String[]{"user.login"});
		request.setListener(new LoginCallback(this));
		request.setParams(paymentRequest);
		request.load(1);
	}
	
	private void doQuickRegister() {
        PaymentRequest paymentRequest = new PaymentRequest(this.getContext());
        paymentRequest.getOrCreatePageParams("user.quickRegister");
		ParamRequest request = PayApi.createTaskRequest(getContext(), new QuickRegisterResultToken(this).getType(), true, "", new String[]{"user.quickRegister"});
		request.setListener(new QuickRegisterCallback(this));
		request.setParams(paymentRequest);
		request.load(1);
    }
	
	/**
	 * userInfo decides the outcome. If it is set, the result succeeds with the user's id, display
	 * name and token, and the name and user are saved. If it is unset, the result fails with id 0
	 * and empty strings.
	 */
	public void dismiss() {
		super.dismiss();

		if (userInfo != null) {
			LoginResult loginResult = new LoginResult(true, userInfo.id, userInfo.display_name, userInfo.token);
			listener.onComplete(loginResult);
			UserSession.saveUsername(getContext(), loginName);
			UserSession.saveUserInfo(getContext(), userInfo);
		} else {
			LoginResult loginResult = new LoginResult(false, 0, "", "");
			listener.onComplete(loginResult);
		}
		// The receiver is registered only after the register button is tapped. Android throws when
		// unregistering a receiver that is not registered, so the exception is caught and printed.
		try {
			getContext().unregisterReceiver(loginReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.register) {

			Intent intent = new Intent(getContext(), UserInfoActivity.class);
			intent.putExtra("fragmentClass", PhoneRegisterFragment.class);
			getContext().startActivity(intent);
			// Listens for the registration screen's broadcast, which LoginReceiver turns into a
			// login. The find password screen sets up no such receiver.
			IntentFilter filter = new IntentFilter();
			filter.addAction("brodcast");
			getContext().registerReceiver(loginReceiver, filter);

		} else if (id == R.id.find_pwd) {

			Intent intent = new Intent(getContext(), UserInfoActivity.class);
			intent.putExtra("fragmentClass", FindPasswordFragment.class);
			getContext().startActivity(intent);
			
		} else if (id == R.id.confirm) {

			if (validateInput()) {
				doLogin();
			}
			
		} else if (id == R.id.register_login) {
			
			doQuickRegister();
			
		} else if (id == R.id.exit) {
			dismiss();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.find_pwd).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);
		findViewById(R.id.register_login).setOnClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.login_pwd);
		usernameEdit = (EditText) findViewById(R.id.user_name);
		usernameEdit.setText(UserSession.getUsername());
		// Touching outside the dialog does not close it, so a stray tap cannot report a failed
		// login.
		setCanceledOnTouchOutside(false);

	}
}
