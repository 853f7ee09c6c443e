/*
 * Shows a paged list of the user's messages. initList attaches a MessageListAdapter, used as the
 * UserRequest loading helper, to a CarryLoadingListView. It gives the adapter a PaymentRequest for
 * "sdkMessage.list" and loads page 1. The unread count arrives as a string argument in onCreate
 * and is kept in unreadCount. In onDestroy it is written back to the session as
 * "sdkMessage_count", so the session keeps whatever value unreadCount holds when the fragment is
 * destroyed.
 */
package com.garnorio.ccpay.user.account;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.request.UserRequest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.component.CarryLoadingListView;

public class MsgListFragment extends BaseFragment {

	private CarryLoadingListView listView;
	/**
	 * loadingHelper and unreadCount are package-visible, so helper classes constructed with this
	 * fragment can reach them.
	 */
	UserRequest loadingHelper;
	int unreadCount;

	private PaymentRequest buildRequest() {
		PaymentRequest request = new PaymentRequest(getActivity());
		request.getOrCreatePageParams("sdkMessage.list");
		return request;
	}

	private void initList(View rootView) {
		setTitle(rootView, getString(R.string.ccpay_msg_title));
		loadingHelper = new MessageListAdapter(this, getActivity(),
				new MessageListTypeToken(this).getType(), "sdkMessage.list");
		loadingHelper.setViewTypes(new int[] { R.layout.sms_item_layout });
		listView = (CarryLoadingListView) rootView
				.findViewById(R.id.CarryLoadingListView);
		listView.setLoadingHelper(loadingHelper);

		// This local variable shadows the CarryLoadingListView field; from here on, listView means
		// the inner ListView.
		final ListView listView = this.listView.getListView();
		listView.setDivider(new ColorDrawable(0xffc8c8ca));
		listView.setDividerHeight(DensityUtil.dip2px(getActivity(),0.5f));
		// The params must be set before load(1) so that the first page request carries the
		// sdkMessage.list method.
		loadingHelper.setParams(buildRequest());
		loadingHelper.load(1);

		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This needs a non-null arguments Bundle; PersonInfoFragment's message entry always sets
		// one, although the value inside may be null.
		String unreadText = getArguments().getString("unreadCount");
		// Null or empty text means 0, and "3" gives 3; non-numeric text would make parseInt throw
		// NumberFormatException.
		unreadCount = TextUtils.isEmpty(unreadText) ? 0 : Integer
				.parseInt(unreadText);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ccplay_person_sms_layout,
				container, false);
		initList(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The count is stored back as a string, so 0 becomes "0", matching the string form that
		// onCreate reads.
		UserSession.updateField(getActivity(), "sdkMessage_count",
				unreadCount + "");
		super.onDestroy();
	}
}
