/*
 * Serves as a base fragment. It opens a new fragment over the current one, keeping the old one
 * alive and hidden, and it sets a title on a view tree.
 */
package com.garnorio.ccpay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class BaseFragment extends Fragment {

	public FragmentManager fragmentManager;

	public void switchFragment(Fragment oldFragment, Fragment newFragment) {
		try {
			if (fragmentManager == null) {
				// The manager is looked up once and cached. The first call needs the fragment to
				// be attached, or getActivity() returns null and the exception is caught below.
				fragmentManager = getActivity().getSupportFragmentManager();
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.hide(oldFragment);
			// The new fragment goes on the activity's root content view, tagged with its class
			// name.
			transaction.add(android.R.id.content, newFragment, newFragment.getClass().getName());
			// Adding to the back stack means Back reverses the whole transaction: the new fragment
			// is removed and the old one shown again.
			transaction.addToBackStack(null);
			// Allows the commit even after the activity saved its state. The change may then be
			// lost if that state is restored.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing if there is no root view or no view with the title id.
	 */
	public void setTitle(View rootView, String title) {
		if (rootView != null) {
			TextView titleView = (TextView) rootView.findViewById(R.id.title);
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
