/*
 * Collects a game card payment. Card types arrive as JSON in the "dkInfo" extra; the user picks a
 * type, then a face value from dialogs, types the card number and password, and submits them with
 * the order through GameCardPay. selectedTypeIndex and selectedFaceIndex hold the current choices
 * and are handed to the dialogs as the current selection. The optional notice extra fills a tip
 * line.
 */
package com.garnorio.ccpay.pay.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbetix.json.JsonUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BaseActivity;
import com.garnorio.ccpay.model.GameCardPay;
import com.garnorio.ccpay.pay.select.FaceValueSelectDialog;
import com.garnorio.ccpay.pay.select.TopUpCardSelectDialog;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;
import com.garnorio.ccpay.user.session.UserSession;

import java.util.ArrayList;

public class DKPayActivity extends BaseActivity implements View.OnClickListener {
	private String notice;
	private OrderInfoVo orderInfo;
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
	ArrayList<TopUpCardInfoVo> topUpCards;
	TextView typeView, faceValueView;
	private EditText cardNumberEdit;
	private EditText cardPasswordEdit; 
	
	private void initViews() {
		// With no card list nothing is wired, so the inputs stay null and no clicks reach onClick.
		if (topUpCards != null) {
			typeView = ((TextView) findViewById(R.id.dk_type));
			typeView.setOnClickListener(this);
			faceValueView = ((TextView) findViewById(R.id.dk_faceValue));
			faceValueView.setOnClickListener(this);
			cardNumberEdit = (EditText)findViewById(R.id.card_number);
			cardPasswordEdit = (EditText)findViewById(R.id.card_password);
			findViewById(R.id.submitBtn).setOnClickListener(this);

			TextView tips = (TextView) findViewById(R.id.cc_tips);
			// The tip line is hidden when the notice is null or empty.
			tips.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
			tips.setText(notice);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn: 
			String cardNumber = cardNumberEdit.getText().toString();
			String cardPassword = cardPasswordEdit.getText().toString(); 
			// An empty number or password returns here with no message, and a missing type or face
			// value skips the submit just as quietly.
			if(TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(cardPassword)) {
				return ;
			}
			if(selectedTypeIndex > -1 && selectedFaceIndex > -1) {
				TopUpCardInfoVo card = topUpCards.get(selectedTypeIndex); 
				// Each face value entry is a map; its "code" entry is sent together with the
				// chosen type's code.
				new GameCardPay().submitGameCard(this, orderInfo, card.code, card.numberList.get(selectedFaceIndex).get("code"), cardNumber, cardPassword);
			} 
			break;
		case R.id.dk_type: 
			// A new type dialog is built on every tap and opens on the current type selection.
			final TopUpCardSelectDialog cardSelectDialog = new TopUpCardSelectDialog(this, topUpCards, getResources().getString(R.string.cc_select_dk), selectedTypeIndex);
			cardSelectDialog.setOnItemClickListener(new DKPayCardSelectListener(this, cardSelectDialog));
			cardSelectDialog.show();
			break;
		case R.id.dk_faceValue:
			// Face values belong to the chosen type, so this dialog opens only after a type is
			// selected.
			if(selectedTypeIndex > -1) {
				final FaceValueSelectDialog faceValueDialog = new FaceValueSelectDialog(DKPayActivity.this, topUpCards.get(selectedTypeIndex).numberList, selectedFaceIndex);
				faceValueDialog.setOnItemClickListener(new DKPayNumberSelectListener(this, faceValueDialog));
				faceValueDialog.show();
			} 
			break;
		default:
			break;
		} 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String cardsJson = intent.getStringExtra("dkInfo");
		notice = intent.getStringExtra("notice");
		if (!TextUtils.isEmpty(cardsJson)) {
			// An empty or missing extra leaves topUpCards null, which keeps the screen unwired.
			topUpCards = (ArrayList<TopUpCardInfoVo>) JsonUtil.fromJson(cardsJson, new DKPayCardTypeToken(this).getType());
		} 
		orderInfo = (OrderInfoVo) intent.getSerializableExtra("mOrderInfoVo");
		setContentView(R.layout.cc_dk_pay_layout);
		initViews();
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
		UserSession.getUserPrefs().unregisterOnSharedPreferenceChangeListener(prefListener);
	}
	 
	/**
	 * -1 means nothing chosen yet; only values of 0 and up let submit and the face value dialog
	 * proceed.
	 */
	int selectedTypeIndex = -1, selectedFaceIndex = -1;
}
