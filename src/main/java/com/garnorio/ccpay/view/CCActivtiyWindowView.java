/*
 * Semi-transparent message popup that takes its title and summary from a MsgVo passed to setData.
 * It has a close control and an optional top-up button, and a tap anywhere else opens the
 * message's detail link in BrowserActivity. setData must receive a non-null message before the
 * body is tapped, since onClick reads the stored msg for its link and title.
 */
package com.garnorio.ccpay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.model.MoneyPay;
import com.garnorio.ccpay.user.vo.MsgVo;

public class CCActivtiyWindowView extends RelativeLayout implements View.OnClickListener {
	
	private TextView titleView;
	
	private TextView contentView;
	
	private Button popButton; // 充值信息页面的充值按钮
	
	private MsgVo msg;
	
	public CCActivtiyWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// cloes hides the popup. btn_pop needs the view's context to be an Activity because of the
		// cast. Any other click, including one on the root registered in onFinishInflate, opens
		// the detail page.
		if (id == R.id.cloes) {
			setVisibility(GONE);
		} else if (id == R.id.btn_pop) {
			MoneyPay.openTopUp((Activity) getContext());
		} else {
			// 打开充值信息页面
			Intent intent = new Intent(getContext(), BrowserActivity.class);
			intent.putExtra("httpUrl", msg.detail_link);
			intent.putExtra("title", msg.title);
			getContext().startActivity(intent);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		findViewById(R.id.cloes).setOnClickListener(this);
		popButton = (Button) findViewById(R.id.btn_pop);
		popButton.setOnClickListener(this);
		setOnClickListener(this);
		// An alpha of 150 out of 255 leaves the background about 59 percent opaque.
		this.getBackground().setAlpha(150);
	}
	
	public void setData(MsgVo msg) {
		// A null message hides the popup and keeps any previously stored msg.
		if (msg == null) {
			setVisibility(GONE);
		} else {
			this.msg = msg;
			titleView.setText(msg.title);
			contentView.setText(msg.summary);
			
			// Only the value 1 shows the top-up button; every other value hides it.
			if (msg.show_recharge == 1) {
				popButton.setVisibility(VISIBLE);
			} else {
				popButton.setVisibility(GONE);
			}
			
		}
	}
}
