/*
 * Shows the signed-in user's account page and sends each tapped row to a sub-screen, top-up, the
 * help page or logout. onCreateView inflates the layout, and initViews binds the views, registers
 * a PreferenceChangeListener on the user prefs and starts loadProfile. ProfileLoadCallback stores
 * the fetched UserInfo, calls refreshUserInfo to fill the views and may add an activity window
 * through showPlayWindow. Later changes to the user prefs run refreshUserInfo again until
 * onDestroy unregisters the listener. userInfo is shared with these helper classes and stays null
 * until a profile is available, so onClick checks it before reading its fields.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Type;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.fragment.LoadingFragment;
import com.garnorio.ccpay.model.MoneyPay;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.user.dialog.BindPhoneDialog;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.CCActivtiyWindowView;

/**
 * 个人信息
 */
public class PersonInfoFragment extends LoadingFragment
	   implements View.OnClickListener{
	
	/**
	 * rootView is set in onCreateView; initViews and refreshUserInfo look up their views from it,
	 * so it must be set before either of them runs.
	 */
	private View rootView;
	private RelativeLayout personLayout;
	private TextView userNameView, nickNameView, phoneView, emailView;
	private TextView balanceView, voucherNumView;
	private LinearLayout refreshLayout;
	/**
	 * userInfo is package-visible so that ProfileLoadCallback and PreferenceChangeListener can
	 * replace it; it is null until the session or the server supplies a profile.
	 */
	UserInfo userInfo;
	// 刷新手游币
	private Animation refreshAnimation;
	private ImageView refreshImage;
	/**
	 * The listener is kept in a field so that onDestroy can unregister the same instance that was
	 * registered.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
	
	
	private void initViews(){
		rootView.findViewById(R.id.layout_nickName).setOnClickListener(this);
		rootView.findViewById(R.id.layout_phone).setOnClickListener(this);
		rootView.findViewById(R.id.layout_email).setOnClickListener(this);
		rootView.findViewById(R.id.layout_updatepwd).setOnClickListener(this);
		rootView.findViewById(R.id.layout_voucher).setOnClickListener(this);
		rootView.findViewById(R.id.layout_help).setOnClickListener(this);
		rootView.findViewById(R.id.layout_bill).setOnClickListener(this);
		rootView.findViewById(R.id.layout_sms).setOnClickListener(this);
		rootView.findViewById(R.id.exit_login).setOnClickListener(this);
		personLayout = (RelativeLayout)rootView.findViewById(R.id.layout_pserson);
		userNameView = (TextView)rootView.findViewById(R.id.userName);
		refreshLayout = (LinearLayout)rootView.findViewById(R.id.refresh_layout);
		nickNameView = (TextView)rootView.findViewById(R.id.nickName);
		phoneView = (TextView)rootView.findViewById(R.id.phone);
		emailView = (TextView)rootView.findViewById(R.id.email);
		refreshImage = (ImageView)rootView.findViewById(R.id.refresh);
		balanceView = (TextView)rootView.findViewById(R.id.balance);
		voucherNumView = (TextView)rootView.findViewById(R.id.voucher_num);
		rootView.findViewById(R.id.btn_topup).setOnClickListener(this);
		rootView.findViewById(R.id.exit_login).setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		((TextView)rootView.findViewById(R.id.title)).setText(R.string.person_info);
		
		// The listener is registered here and unregistered in onDestroy; each prefs change in
		// between reloads userInfo and redraws the views.
		registerPreferenceListener();
		// The animation is loaded here, before any click can reach the refresh_layout branch that
		// starts it.
		refreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.img_bar_loading);
		// 请求刷新
		loadProfile();
	}

	/**
	 * 显示活动窗口
	 */
	void showPlayWindow(MsgVo msgVo) {
		// The window is inflated with a null parent and attached below with explicit params, so
		// the root layout params from the XML file are not used.
		CCActivtiyWindowView playWindow = (CCActivtiyWindowView) LayoutInflater
				.from(getActivity()).inflate(R.layout.cc_play_window, null,
						false);
		// The params give full width and a height of 60 passed through DensityUtil.dip2px; the
		// rule below pins the window to the bottom of personLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getActivity(), 60));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// 添加到个人信息布局的底部
		personLayout.addView(playWindow, params);
		playWindow.setData(msgVo);
	}
	
	@Override
	public void onClick(View v) {
		// When userInfo is still null, the NicknameFragment opens with no arguments.
		if (v.getId() == R.id.layout_nickName) {
			NicknameFragment nick = new NicknameFragment();
			if (userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putString("nick_name", userInfo.nick_name);
				nick.setArguments(bundle);
			}
			switchFragment(this, nick);
		} else if (v.getId() == R.id.layout_phone) {
			// 已绑定
			if (userInfo != null && userInfo.phone != null
					&& !userInfo.phone.equals("")) {
				// A non-empty phone counts as bound, so the edit screen gets the number as data
				// with type 1; the email branch below uses type 2.
				DataUpdateFragment phone = new DataUpdateFragment();
				Bundle bundle = new Bundle();
				bundle.putString("data", userInfo.phone);
				bundle.putInt("type", 1);
				phone.setArguments(bundle);
				switchFragment(this, phone);
			} else {
				// A null or empty phone opens the binding screen instead.
				switchFragment(this, new PhoneBindFragment());
			}
		} else if (v.getId() == R.id.layout_email) {
			// 已绑定
			if (userInfo != null && userInfo.email != null
					&& !userInfo.email.equals("")) {
				DataUpdateFragment email = new DataUpdateFragment();
				Bundle bundle = new Bundle();
				bundle.putString("data", userInfo.email);
				bundle.putInt("type", 2);
				email.setArguments(bundle);
				switchFragment(this, email);
			} else {
				switchFragment(this, new EmailBindFragment());
			}
		} else if (v.getId() == R.id.layout_updatepwd) {
			switchFragment(this, new UpdatePasswordFragment());
		} else if (v.getId() == R.id.refresh_layout) {
			// The animation runs on refreshImage, and the same image is passed to refreshWealth.
			refreshImage.startAnimation(refreshAnimation);
			UserSession.refreshWealth(getActivity(),refreshImage);
		} else if (v.getId() == R.id.layout_voucher) {
			switchFragment(this, new VoucherFragment());
		} else if (v.getId() == R.id.layout_help) {
			Intent intent = new Intent(getActivity(), BrowserActivity.class);
			intent.putExtra("httpUrl",
					"http://android-api.example/help/payment/QA");
			startActivity(intent);
		} else if (v.getId() == R.id.btn_topup) {
			MoneyPay.openTopUp(getActivity());
		} else if (v.getId() == R.id.exit_login) {
			logout();
		} else if (v.getId() == R.id.layout_bill) {
			switchFragment(this, new BillListFragment());
		} else if (v.getId() == R.id.layout_sms) {
			Fragment fragment = new MsgListFragment();
			Bundle args = new Bundle();
			// The count is passed as text; MsgListFragment parses it and treats null or empty as
			// 0.
			args.putString("unreadCount",
					userInfo != null ? userInfo.sdkMessage_count : null);
			fragment.setArguments(args);
			switchFragment(this, fragment);
		}
	}
	
	/**
	 * Sends user.logout through UserSession.sendPayRequest; LogoutCallback handles the reply and,
	 * on success, clears the session and finishes the activity.
	 */
	private void logout() {
		PaymentRequest request = new PaymentRequest(getActivity());
		request.getOrCreatePageParams("user.logout");
		UserSession.sendPayRequest(getActivity(), "user.logout", request, true,
				null, new LogoutCallback(this));
	}

	private void registerPreferenceListener() {
		preferenceListener = new PreferenceChangeListener(this);
		SharedPreferences prefs = UserSession.getUserPrefs();
		prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	/**
	 * Puts two methods into one request; the type from ProfileResultToken makes the combined reply
	 * parse into a UserCenterResponse, which ProfileLoadCallback then reads.
	 */
	private void loadProfile() {
		PaymentRequest request = new PaymentRequest(getActivity());
		request.getOrCreatePageParams("user.getProfile");
		request.getOrCreatePageParams("sdkMessage.floatInUsercenter");
		Type type = new ProfileResultToken(this).getType();
		loadData(type, request, new ProfileLoadCallback(this),
				"user.getProfile", "sdkMessage.floatInUsercenter");
	}
	
	/**
	 * Reloads userInfo from UserSession, overwriting the field, so the views show the last stored
	 * profile; it leaves the views unchanged when no profile is stored.
	 */
	final void refreshUserInfo() {
		userInfo = UserSession.getUserInfo();
		if (userInfo != null) {
			userNameView.setText(userInfo.username);
			nickNameView.setText(userInfo.nick_name);
			phoneView
					.setText(userInfo.phone == null || userInfo.phone.equals("") ? getResources()
							.getString(R.string.nobind) : getResources()
							.getString(R.string.isbind));
			// The selected state marks bound fields; for example, a phone of "" gives the nobind
			// text and selected false.
			boolean isSelected = (userInfo.phone == null || userInfo.phone
					.equals("")) ? false : true;
			phoneView.setSelected(isSelected);
			emailView.setText(userInfo.email == null
					|| userInfo.email.equals("") ? getResources().getString(
					R.string.nobind) : getResources().getString(
					R.string.isbind));
			isSelected = (userInfo.email == null || userInfo.email.equals("")) ? false
					: true;
			emailView.setSelected(isSelected);
			// Balance and coupon count are each shown with their unit string appended.
			balanceView.setText(userInfo.ccplay_money
					+ getResources().getString(R.string.cc_coin) + " ");
			voucherNumView.setText(userInfo.coupon_count
					+ getResources().getString(R.string.voucher_num));
			
			// This is the same parse MsgListFragment uses: an empty count gives 0, which hides the
			// red_text badge, while "2" shows it.
			int unReadCount = TextUtils.isEmpty(userInfo.sdkMessage_count) ? 0
					: Integer.parseInt(userInfo.sdkMessage_count);
			rootView.findViewById(R.id.red_text).setVisibility(
					unReadCount > 0 ? View.VISIBLE
							: View.INVISIBLE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// createView is inherited from LoadingFragment; rootView must be assigned before initViews
		// reads from it.
		rootView = createView(inflater, container, R.layout.person_info_layout);

		initViews();
		// 绑定手机对话框
		new BindPhoneDialog(getActivity());
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener registered in initViews, so later prefs changes no longer redraw
		// this fragment's views.
		UserSession.getUserPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);		
	}

}
