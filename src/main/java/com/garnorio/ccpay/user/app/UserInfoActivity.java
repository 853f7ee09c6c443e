/*
 * Hosts one account fragment full-screen. The fragment is the class named by the fragmentClass
 * intent extra, or the personal info fragment when none is given. It gets the intent extras as its
 * arguments and is tagged with its class name. The activity also offers a helper that hides the
 * soft keyboard before the screen is left.
 */
package com.garnorio.ccpay.user.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.inputmethod.InputMethodManager;

import com.garnorio.ccpay.app.BaseActivity;
import com.garnorio.ccpay.user.account.PersonInfoFragment;

public class UserInfoActivity extends BaseActivity {
	private FragmentManager fragmentManager;
	public DrawerLayout drawerLayout = null;

	private void replaceFragment(Class<Fragment> fragmentClass) {
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The fragment is built by reflection, so the class needs an accessible no-argument
			// constructor. Otherwise the exception is caught and printed, and no fragment is
			// shown.
			Fragment fragment = fragmentClass.newInstance();
			fragment.setArguments(getIntent().getExtras());
			transaction.replace(android.R.id.content, fragment, fragmentClass.getName());
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			// When no view has focus, getCurrentFocus returns null. The resulting exception is
			// caught and printed instead of escaping.
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注销后界面随即关闭，收起可能还开着的软键盘
	 */
	public void onLoggedOut() {
		hideKeyboard();
	}
	
	@Override
	public void onBackPressed() {
		// Hides the keyboard before the activity starts closing.
		hideKeyboard();
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		fragmentManager = getSupportFragmentManager();
		Class<Fragment> fragmentClass = (Class<Fragment>) getIntent().getSerializableExtra("fragmentClass");
		if (fragmentClass != null) {
			replaceFragment(fragmentClass);
		} else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();			
			Fragment fragment = new PersonInfoFragment();
			fragment.setArguments(getIntent().getExtras());
			transaction.replace(android.R.id.content, fragment, fragment.getClass().getName());
			transaction.commitAllowingStateLoss();
		}
	}
}
