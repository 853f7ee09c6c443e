/*
 * Lets the signed-in user top up an account. Preset amount buttons and a custom amount field both
 * feed one selected amount, which is shown in the price text. The pay button sends that amount,
 * with the entered user id, as a recharge request. The listener classes in this package call back
 * into its package-private fields and methods. onCreate must load the page data and layout before
 * any view is bound.
 */
package com.garnorio.ccpay.user.app;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BaseActivity;
import com.garnorio.ccpay.model.PayApi;
import com.garnorio.ccpay.pay.vo.RechargePageVo;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.FlowLayout;
import com.garnorio.ccpay.view.ToastMaker;

import java.util.ArrayList;

public class UserTopUpActivity extends BaseActivity {
	EditText otherInput;
	private EditText userIdEdit;
	private TextView priceText;
	Button payButton;
	private FlowLayout amountLayout;
	private RechargePageVo pageVo;
	private String username;
	/**
	 * Holds the raw amount as chosen, possibly empty. submitRecharge refuses to send while it is
	 * empty.
	 */
	private String selectedAmount;
	private TopUpClickListener clickListener;
	TopUpPayListener payListener;

	private ArrayList<String> amounts ;

	/**
	 * Selects only the child equal to current, so passing null deselects all. Each child is cast
	 * to Button, which holds while initAmountButtons is the only code adding children.
	 */
	void highlightButton(View current) {
		int childCount = amountLayout.getChildCount();
		for (int j = 0; j < childCount; j++) {
			Button btn = (Button) amountLayout.getChildAt(j);
			btn.setSelected(btn == current);
		}
	}

	void showAmount(String amount) {
		// Empty input displays 0.00 but stores the empty string. Clearing the custom field
		// therefore leaves nothing to submit.
		priceText.setText(TextUtils.isEmpty(amount) ? "0.00" : amount);
		selectedAmount = amount;
	}

	private void initViews() {
		// Without page data the layout stays as inflated, but no view is bound and no listener is
		// attached.
		if (pageVo == null) {
			return;
		}

		if (pageVo.rechargeRatio.isSuccess && pageVo.rechargeRatio.results != null) {
			String topupDesc = pageVo.rechargeRatio.results.get("desc");
			TextView textView = (TextView) findViewById(R.id.rechargeRatio_txt);
			String topupText = textView.getText().toString();
			// The layout's text serves as a format pattern, and the server's desc value is
			// substituted into it.
			textView.setText(String.format(topupText, topupDesc));
		}


		if (pageVo.rebateRule != null && pageVo.rebateRule.isSuccess) {
			TextView textView = (TextView) findViewById(R.id.rebateRule_txt);
			textView.setText(pageVo.rebateRule.results);
			findViewById(R.id.rebateRule_title_line).setVisibility(View.VISIBLE);
			findViewById(R.id.rebateRule_title).setVisibility(View.VISIBLE);
			findViewById(R.id.rebateRule_txt_line).setVisibility(View.VISIBLE);
			findViewById(R.id.rebateRule_txt).setVisibility(View.VISIBLE);
		}

		otherInput = (EditText) findViewById(R.id.other);
		userIdEdit = ((EdittextDeleteLayout) findViewById(R.id.edittext)).editText;
		userIdEdit.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(100)});
		priceText = (TextView) findViewById(R.id.topup_price);
		payButton = (Button) findViewById(R.id.topup);

		// The listener must exist before initAmountButtons, which hands it to every amount button
		// and to payButton. That is also why payButton is looked up first.
		clickListener = new TopUpClickListener(this);

		amountLayout = (FlowLayout) findViewById(R.id.topup_number);
		TextView titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText(R.string.user_topup);
		initAmountButtons();
		userIdEdit.setText(username);
		otherInput.setOnFocusChangeListener(new TopUpFocusListener(this));
		otherInput.addTextChangedListener(new OtherAmountWatcher(this));
	}

	private void initAmountButtons() {
		amounts  = new ArrayList<String>();

		amounts.add("6");
		amounts.add("10");
		amounts.add("50");
		amounts.add("100");
		amounts.add("500");
		amounts.add("1000");
		amounts.add("5000");
		amounts.add("10000");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: if margin comes out as 45 px on a 1080 px wide screen, each button is (1080 - 3
		// * 45) / 2 = 472 px wide.
		int margin = DensityUtil.dip2px(UserTopUpActivity.this, 15.0F);
		for (int i = 0; i < amounts.size(); i++) {
			Button btn = new Button(UserTopUpActivity.this);
			btn.setTextColor(getResources().getColorStateList(R.drawable.topup_btn_text));
			btn.setBackgroundResource(R.drawable.topup_btn);
			btn.setText(amounts.get(i) + getString(R.string.cc_coin));
			btn.setTextSize(14);
			// two buttons per row, with margins on the left, in between and on the right
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((dm
					.widthPixels - 3 * margin) / 2, DensityUtil
					.dip2px(UserTopUpActivity.this, 40.0F));
			llp.leftMargin = margin;
			llp.bottomMargin = margin;
			btn.setLayoutParams(llp);
			btn.setOnClickListener(clickListener);
			// The tag holds only the bare amount, such as 50, while the visible text adds the coin
			// suffix. The click listener reads the tag.
			btn.setTag(amounts.get(i) + "");
			amountLayout.addView(btn);
		}
		payButton.setOnClickListener(clickListener);

	}

	/**
	 * Checks the user id first, then the amount, and toasts the first one that is missing. The
	 * request is sent only when both are present, and TopUpPayCallback handles its reply.
	 */
	final void submitRecharge() {
		String userId = userIdEdit.getText().toString();
		if (TextUtils.isEmpty(userId)) {
			ToastMaker.makeText(UserTopUpActivity.this,
					R.string.recharge_userid_isnull, 1500).show();
		} else if (TextUtils.isEmpty(selectedAmount)) {
			ToastMaker.makeText(UserTopUpActivity.this,
					R.string.recharge_money_isnull, 1500).show();
		} else {
			PayApi.recharge(UserTopUpActivity.this, selectedAmount, userId,
					new TopUpPayCallback(this));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageVo = (RechargePageVo) getIntent().getSerializableExtra("mRechargePageVo");
		// Read before the views exist so initViews can prefill the user id field.
		username = UserSession.getUserInfo().username;
		setContentView(R.layout.person_topup_layout);
		// Must run after setContentView because it looks up views in that layout.
		initViews();
	}
}
