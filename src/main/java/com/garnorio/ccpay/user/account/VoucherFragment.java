/*
 * Shows the user's coupons and lets them exchange a code for a new one. On creation it builds a
 * UserRequest for activity.getUserCoupons, attaches it to the loading list view and loads the
 * first page. Confirm rejects a blank code, otherwise sends activity.couponExchange with a
 * ParamRequest. CouponExchangeCallback then adds the returned coupon to the same couponAdapter,
 * clears couponCodeEdit and saves the new count. That shared use is why those two fields are
 * package-visible.
 */
package com.garnorio.ccpay.user.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.request.ParamRequest;
import com.garnorio.ccpay.request.PaymentRequest;
import com.garnorio.ccpay.request.UserRequest;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.component.CarryLoadingListView;

import java.util.TreeMap;

public class VoucherFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private CarryLoadingListView couponListView;
    EditText couponCodeEdit;
    /**
     * Holds both the list's loading state and data; CouponExchangeCallback adds to it and reads
     * its size as the coupon count.
     */
    UserRequest couponAdapter;

    private void initViews() {
        // 设置标题
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(R.string.my_voucher);

        // 提交兑换
        rootView.findViewById(R.id.confirm).setOnClickListener(this);
        couponCodeEdit = (EditText) rootView.findViewById(R.id.edittext);

        // 获取代金券列表
        loadCoupons();
    }

    /**
     * 获取当前用户代金券列表
     */
    private void loadCoupons() {
        // The token type lets the request parse the reply as a ResultVo holding an ArrayList of
        // UserCoupon.
        couponAdapter = UserSession.createRequest(getActivity(), new CouponListTypeToken(this).getType(), "activity.getUserCoupons");
        couponAdapter.setViewTypes(new int[]{R.layout.gift_coupon_item_layout});
        couponListView = (CarryLoadingListView) rootView.findViewById(R.id.CarryLoadingListView);
        couponListView.setLoadingHelper(couponAdapter);
        ListView listView = couponListView.getListView();
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Spacing is given in dp and converted for the screen density: 10 dp between rows and 20
        // dp padding on each side.
        listView.setDividerHeight(DensityUtil.dip2px(getActivity(), 10F));
        listView.setPadding(DensityUtil.dip2px(getActivity(), 20F), 0,
                DensityUtil.dip2px(getActivity(), 20F), 0);
        // Params are set before load(1), which requests the first page.
        couponAdapter.setParams(createCouponParams());
        couponAdapter.load(1);
    }

    /**
     * 代金券列表参数
     */
    private PaymentRequest createCouponParams() {
        PaymentRequest request = new PaymentRequest(getActivity());
        // The returned map is left empty: the list request carries only the method name, with no
        // extra keys.
        request.getOrCreatePageParams("activity.getUserCoupons");
        return request;
    }

    /**
     * 兑换
     */
    private void exchangeCoupon() {
        // 提交到服务器进行兑换操作
        PaymentRequest request = new PaymentRequest(getActivity());
        TreeMap<String, String> map = request.getOrCreatePageParams("activity.couponExchange");
        // onClick rejects only blank input; the code is sent as typed, without trimming.
        map.put("couponCode", couponCodeEdit.getText()
                .toString());
        ParamRequest apiRequest = PayApi.createTaskRequest(getActivity(), new CouponTypeToken(this).getType(), true, null,
                new String[]{"activity.couponExchange"});
        // Parsing uses CouponTypeToken because the reply holds one coupon, not a list.
        apiRequest.setListener(new CouponExchangeCallback(this));
        apiRequest.setParams(request);
        apiRequest.load(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // A code of only spaces counts as empty and gets the print_coupon error instead of a
            // request.
            if (couponCodeEdit.getText().toString().trim().equals("")) {
                // 空验证
                couponCodeEdit.setError(Html.fromHtml("<font color = '#333333'>" +
                        getActivity().getResources().getString(R.string.print_coupon)
                        + "</font>"));
                couponCodeEdit.requestFocus();
            } else {
                exchangeCoupon();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews starts the coupon load, so opening the screen fetches the list right away.
        rootView = inflater.inflate(R.layout.person_voucher_layout, container, false);
        initViews();
        return rootView;
    }
}
