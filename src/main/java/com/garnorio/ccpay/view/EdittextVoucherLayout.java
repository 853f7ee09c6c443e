/*
 * Voucher entry row whose edittext and confirm children come from its XML. Tapping confirm empties
 * the field and then removes its focus. A layout without a confirm child is accepted and gets no
 * click handling.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnorio.ccpay.R;

public class EdittextVoucherLayout extends LinearLayout implements TextWatcher, View.OnClickListener {

    private EditText editText;

    private Button confirmButton;

    public EdittextVoucherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        // Clears the text first, then drops focus from the field.
        if (v.getId() == R.id.confirm) {
            editText.setText("");
            editText.clearFocus();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (EditText) findViewById(R.id.edittext);
        confirmButton = (Button) findViewById(R.id.confirm);
        // The confirm child is optional. Without it, nothing registered here calls onClick.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


}
