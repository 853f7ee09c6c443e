/*
 * Input row built in code from an EditText limited to 16 characters and a clear icon on its right.
 * The icon shows while there is text and empties the field when tapped. The hint and input type
 * come from unprefixed hint and inputType attributes on the XML tag: the constructor reads them
 * and onFinishInflate applies them.
 */
package com.garnorio.ccpay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;

@SuppressLint("NewApi")
public class EdittextDeleteLayout extends RelativeLayout implements TextWatcher, View.OnClickListener {
	
	public EditText editText;
	
	public ImageView clearButton;
	
	/**
	 * 通过xml设置输入类型
	 */
	private String inputType = "";
	
	/**
	 * 默认的hint
	 */
	private String hint;
	
	public EdittextDeleteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A null namespace matches attributes written without a prefix, and each value is null
		// when the attribute is absent. attrs must be non-null, so this view can only be built
		// from XML.
		hint = attrs.getAttributeValue(null, "hint");
		inputType = attrs.getAttributeValue(null, "inputType");
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Example: typing "1" shows the icon. Deleting back to empty hides it as INVISIBLE, not
		// the GONE it starts with.
		if (TextUtils.isEmpty(s.toString())) {
			clearButton.setVisibility(INVISIBLE);
		} else {
			clearButton.setVisibility(VISIBLE);
		}
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		
	}
	
	/**
	 * Clearing the text triggers afterTextChanged, which hides the icon again.
	 */
	@Override
	public void onClick(View v) {
		// 清空editText
		editText.setText("");
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// 由于自定义控件默认是match_parent，我们需要改变默认值
		editText = new EditText(getContext());
		setBackgroundColor(Color.WHITE);
		// 45 dp tall and full width with a 10 dp right margin, converted to pixels for the current
		// density.
		RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 45));
		editParams.rightMargin = DensityUtil.dip2px(getContext(), 10);
		editText.setLayoutParams(editParams);
		editText.addTextChangedListener(this);
		editText.setTextSize(14);
		editText.setTextColor(Color.BLACK);
		// Caps the text at 16 chars.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
		editText.setPadding(DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 2), 0, 0);
		// The rule still takes effect although it is added after setLayoutParams, because editText
		// holds this same params object.
		editParams.addRule(RelativeLayout.CENTER_VERTICAL);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setHint(hint);
		addView(editText);
		
		RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 45));
		clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clearParams.rightMargin = DensityUtil.dip2px(getContext(), 10);
		clearButton = new ImageView(getContext());
		clearButton.setImageResource(R.drawable.ccplay_error);
		clearButton.setLayoutParams(clearParams);
		// Starts GONE. From the first edit on, the watcher switches it between VISIBLE and
		// INVISIBLE.
		clearButton.setVisibility(GONE);
		addView(clearButton);
		clearButton.setOnClickListener(this);
		// Only "number" and "pwd" change the keyboard; a missing or other value keeps the EditText
		// default.
		if (inputType != null) {
			if (inputType.equals("number")) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (inputType.equals("pwd")) {
				
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}
	
}
