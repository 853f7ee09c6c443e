/*
 * Builds a vertical list of payment-method rows in code from PayWayVo data and reports clicks with
 * each row's payment code. setData rebuilds the whole list each time. Every row carries its code
 * as a view tag, and onClick reads the tag back and hands it to the listener set through
 * setOnItemClickListener.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.PayWayVo;
import com.garnorio.ccpay.util.SplashImageLoader;

import java.util.ArrayList;

/**
 * 支付方式列表，每个支付方式一行
 */
public class PayWayView extends LinearLayout implements View.OnClickListener {

	private OnPayWayClickListener listener;

	public PayWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setData(ArrayList<PayWayVo> payWays) {
		// Old rows are cleared first, so calling this again replaces the list instead of appending
		// to it. payWays must not be null.
		removeAllViews();
		for (int i = 0; i < payWays.size(); i++) {
			// Dividers 1 px high go only between rows, so three pay ways give five children: row,
			// line, row, line, row.
			if (i > 0) {
				View line = new View(getContext());
				line.setBackgroundColor(Color.parseColor("#e5e5e5"));
				addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
			addView(createRow(payWays.get(i)));
		}
	}

	private View createRow(PayWayVo payWay) {
		Context context = getContext();
		// The same value pads the row on all sides and separates the icon from the text.
		int padding = DensityUtil.dip2px(context, 10);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		row.setBackgroundResource(R.drawable.white_pressed_btn);
		// onClick reads this tag back as the payment code.
		row.setTag(payWay.code);
		row.setOnClickListener(this);

		ImageView icon = new ImageView(context);
		int size = DensityUtil.dip2px(context, 35);
		LayoutParams iconParams = new LayoutParams(size, size);
		iconParams.rightMargin = padding;
		row.addView(icon, iconParams);
		// The image loads through SplashImageLoader into the icon view.
		new SplashImageLoader(payWay.icon, icon).loadDefault();

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		TextView name = new TextView(context);
		name.setTextSize(15);
		name.setTextColor(Color.parseColor("#333333"));
		name.setText(payWay.name);
		texts.addView(name);
		// The remark line is added only when it is non-empty, so rows without one stay a single
		// line high.
		if (!TextUtils.isEmpty(payWay.remark)) {
			TextView remark = new TextView(context);
			remark.setTextSize(12);
			remark.setTextColor(Color.GRAY);
			remark.setText(payWay.remark);
			texts.addView(remark);
		}
		// Weight 1 with zero width gives the text column all the leftover space, which pushes the
		// discount label to the right edge.
		row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		if (!TextUtils.isEmpty(payWay.discountValues)) {
			TextView discount = new TextView(context);
			discount.setTextSize(12);
			discount.setTextColor(Color.parseColor("#cc021b"));
			discount.setText(payWay.discountValues);
			row.addView(discount);
		}
		return row;
	}

	public void setOnItemClickListener(OnPayWayClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Clicks before a listener is set do nothing. The tag is cast to String, which matches
			// what createRow stores.
			listener.onPayWayClick(v, (String) v.getTag());
		}
	}
}
