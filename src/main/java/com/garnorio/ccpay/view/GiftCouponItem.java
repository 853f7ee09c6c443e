/*
 * Fills a coupon list row from a UserCoupon: face value, remaining balance, usage terms and expiry
 * date. The text views are looked up in onFinishInflate, so the row must be inflated from XML
 * before the adapter calls bindView. Each non-null bind rewrites every view, so a recycled row
 * shows only the new coupon.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.component.ItemBinder;
import com.garnorio.component.ItemListAdapter;

import java.math.BigDecimal;

/**
 * 代金券列表项
 */
public class GiftCouponItem extends RelativeLayout implements ItemBinder {

    private TextView giftBalanceView;

    private TextView balanceView;

    private TextView unitView;

    private TextView userExplainView;

    private TextView validityExplainView;

    private View markView;

    public GiftCouponItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindView(Object obj, int position, ItemListAdapter<?> adapter) {
        // A null item returns without touching the views, so the previous binding stays on screen.
        if (obj != null) {
            UserCoupon coupon = (UserCoupon) obj;
            giftBalanceView.setText(formatMoney(coupon.values));
            unitView.setText(R.string.ccp_yuan);
            balanceView.setText("余额" + formatMoney(coupon.balance) + getContext().getString(R.string.ccp_yuan));
            String explain = coupon.name == null ? "" : coupon.name;
            // The spend condition is added only for a positive limit; with limitValues 0 the text
            // is just the name, or "" when the name is null.
            if (coupon.limitValues > 0) {
                explain += " 满" + coupon.limitValues + getContext().getString(R.string.ccp_yuan) + "可用";
            }
            userExplainView.setText(explain);
            validityExplainView.setText(TextUtils.isEmpty(coupon.expiryDatetime) ? "" : "有效期至" + coupon.expiryDatetime);
            // 已部分使用的代金券显示标记
            markView.setVisibility(coupon.balance < coupon.values ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Float.toString gives the short decimal form first, so 0.1f becomes "0.1" rather than its
     * long binary expansion. 100.0f becomes "100.0", is stripped to 1E+2, and toPlainString prints
     * it as "100".
     */
    private static String formatMoney(float money) {
        return new BigDecimal(Float.toString(money)).stripTrailingZeros().toPlainString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view fields stay null until this runs.
        giftBalanceView = (TextView) findViewById(R.id.gift_balance);
        balanceView = (TextView) findViewById(R.id.balance);
        unitView = (TextView) findViewById(R.id.gift_unit);
        userExplainView = (TextView) findViewById(R.id.user_explain);
        validityExplainView = (TextView) findViewById(R.id.validity_explain);
        markView = findViewById(R.id.mark);
    }
}
