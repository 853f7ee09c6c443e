/*
 * Shows the user's bill list with a time/order filter panel and a keyword search. onCreateView
 * binds the views and reads the filter panel's initial tags into timeType and orderType, and only
 * then builds the list request, so the first request already carries the filter. The request's
 * parameter map is kept in requestParams. Filter picks, search and clearing write into that map
 * and call adapter.load(2) to fetch again, while BillListAdapter turns each reply into rows.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.BillSelectListener;
import com.garnorio.ccpay.view.BillSelectView;
import com.garnorio.component.CarryLoadingListView;

import java.util.TreeMap;

/**
 * 账单列表
 */
public class BillListFragment extends BaseFragment implements View.OnClickListener, BillSelectListener{

    private CarryLoadingListView listView;
    private BillListAdapter adapter;
    ImageView emptyView;
    private EditText searchEdit;
    private BillSelectView filterView;
    /**
     * Parameter map obtained from the PaymentRequest for user.orderList. It stays null until
     * initList runs, so the click and filter handlers that write to it depend on onCreateView
     * having finished.
     */
    private TreeMap<String, String> requestParams;
    private String timeType;
    private String orderType;

    /**
     * Seeds user_id and the current timeType and orderType, so both must be set before this runs.
     */
    private PaymentRequest createRequest(){
        PaymentRequest paymentRequest = new PaymentRequest(getActivity());
        requestParams = paymentRequest.getOrCreatePageParams("user.orderList");
        requestParams.put("user_id", UserSession.getUserId());
        requestParams.put("time_type", timeType);
        requestParams.put("order_type", orderType);
        return paymentRequest;
    }

    private void initList(View v){
        // BillListTypeToken supplies the parameterized type used to parse each page.
        adapter = new BillListAdapter(this, getActivity(), new BillListTypeToken(this).getType(), "user.orderList");
        adapter.setViewTypes(new int[]{R.layout.bill_item_layout});
        listView = (CarryLoadingListView) v.findViewById(R.id.CarryLoadingListView);
        listView.setLoadingHelper(adapter);
        ListView list = listView.getListView();
        list.setDivider(getResources().getDrawable(R.color.c_f9f7f7));
        list.setDividerHeight(DensityUtil.dip2px(getActivity(),0.5f));

        // Parameters are attached before the first load(1), so the first page already uses the
        // filter values.
        adapter.setParams(createRequest());
        adapter.load(1);
        ((TextView)v.findViewById(R.id.title)).setText(getString(R.string.layout_bill));
    }

    private void initViews(View v){
        ((ImageView)v.findViewById(R.id.back)).setImageResource(R.drawable.bill_selector_bg);
        ((ImageView)v.findViewById(R.id.help)).setImageResource(R.drawable.back_bg);
        searchEdit = (EditText) v.findViewById(R.id.edit_search);
        v.findViewById(R.id.back).setOnClickListener(this);
        v.findViewById(R.id.help).setOnClickListener(this);
        v.findViewById(R.id.text_search).setOnClickListener(this);
        emptyView = (ImageView)v.findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        filterView = (BillSelectView) v.findViewById(R.id.bill_select_layout);
        filterView.setCallBackBill(this);
        // The initial filter values come from the tags on the panel's views. This must precede
        // initList, which copies them into the request.
        timeType = (String)filterView.timeView.getTag();
        orderType = (String)filterView.orderView.getTag();
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        initList(v);
    }

    /**
     * Stores the chosen values, writes them into the live parameter map, reloads, then closes the
     * panel through toggle.
     */
    @Override
    public void onBillSelected(String timeType, String orderType) {
        this.timeType = timeType;
        this.orderType = orderType;
        requestParams.put("time_type", timeType);
        requestParams.put("order_type", orderType);
        adapter.load(2);
        filterView.toggle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // The view with id back closes the filter panel if it is showing, otherwise opens it
            // preset to the current values.
            if(filterView.getVisibility() == View.VISIBLE){
                filterView.toggle();
            }else {
                filterView.show(timeType, orderType);
            }
        } else if (id == R.id.help) {
            // The view with id help runs the activity's back navigation.
            getActivity().onBackPressed();
        } else if (id == R.id.empty) {
            // Clearing resets both the text box and the searchKeys parameter before reloading.
            searchEdit.setText("");
            requestParams.put("searchKeys", "");
            adapter.load(2);
        } else if (id == R.id.text_search) {
            // Sends the typed text untrimmed as searchKeys, including an empty string.
            requestParams.put("searchKeys", searchEdit.getText().toString());
            adapter.load(2);
            ((UserInfoActivity) getActivity()).hideKeyboard();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ccplay_person_bill_layout, container, false);
        initViews(v);
        return v;
    }
}
