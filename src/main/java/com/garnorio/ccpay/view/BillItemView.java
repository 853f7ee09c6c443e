/*
 * List row that shows one bill. bindView, called with a BillVo and the adapter, fills the title,
 * signed price, date and icon, and a tap on the row opens the bill's detail link in
 * BrowserActivity. onFinishInflate must run before bindView, since it looks up the child views
 * that bindView writes to. bindView must run before a tap, since onClick reads the stored bill.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.user.vo.BillVo;
import com.garnorio.ccpay.util.SplashImageLoader;
import com.garnorio.component.ItemBinder;
import com.garnorio.component.ItemListAdapter;

public class BillItemView extends RelativeLayout implements View.OnClickListener, ItemBinder {

    private TextView titleView;

    private TextView priceView;

    private TextView contentView;

    private ImageView iconView;

    private BillVo bill;


    public BillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindView(Object obj, int position, ItemListAdapter<?> adapter) {
        // A null item leaves the row showing whatever it last displayed.
        if (obj != null) {
            bill = ((BillVo) obj);
            titleView.setText(bill.remark);
            // 为了显示订单的增加和扣除
            if (bill.order_type.equals("recharge")) {
                priceView.setText("+" + bill.order_price);

            } else if (bill.order_type.equals("buy")) {
                priceView.setText("-" + bill.order_price);
            }
            contentView.setText(bill.create_datetime);
            new SplashImageLoader(bill.order_icon, iconView).loadDefault();
        }
    }

    @Override
    public void onClick(View v) {
        // 设置订单明细
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        // Reads the bill stored by the latest bindView, so the detail opened matches the item the
        // row currently shows.
        intent.putExtra("httpUrl", bill.detail_link);
        intent.putExtra("title", getContext().getResources().getString(
                R.string.ccplay_order_detail));
        getContext().startActivity(intent);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        priceView = (TextView) findViewById(R.id.price);
        contentView = (TextView) findViewById(R.id.content);
        iconView = (ImageView) findViewById(R.id.icon);
        // The whole row is the click target, not a single child.
        setOnClickListener(this);
    }
}
