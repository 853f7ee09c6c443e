/*
 * Wraps fragment content in a loading view and runs one request object that is created on the
 * first load. The loading view is tied to that request as its helper. Later loads reuse the same
 * request and only swap its parameters.
 */
package com.garnorio.ccpay.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.component.CarryLoadingView;

import java.lang.reflect.Type;

public abstract class LoadingFragment extends BaseFragment {

	private CarryLoadingView loadingView;
	public ParamRequest loader;

	/**
	 * Returns the loading view as the fragment's root, with the inflated content as one of its
	 * children. Call this from onCreateView, before loadData, so the loader can be attached to it.
	 */
	public View createView(LayoutInflater inflater, ViewGroup container, int resource) {
		loadingView = (CarryLoadingView) inflater.inflate(R.layout.carry_loading_view, container, false);
		final View view = inflater.inflate(resource, loadingView, false);
		// Index 0 places the content beneath the loading view's own children.
		loadingView.addView(view, 0);
		return loadingView;
	}

	public void loadData(Type type, PaymentRequest paymentRequest, ResponseListener listener, String... actions) {
		// Only the first call uses type, listener and actions. Later calls keep the original
		// request and listener and ignore these arguments.
		if (loader == null) {
			loader = PayApi.createMultiRequest(getActivity(), type, actions);
			loader.setListener(listener);

			if (loadingView != null && loader != null) {
				loadingView.setLoadingHelper(loader);
			}

		}
		// A null request keeps the parameters that were set before.
		if (paymentRequest != null) {
			loader.setParams(paymentRequest);
		}
		loader.load(1);
	}
}
