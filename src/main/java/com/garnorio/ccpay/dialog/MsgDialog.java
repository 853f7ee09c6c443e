/*
 * Shows a title, a message and cancel and confirm buttons. The setters only store text and
 * listeners. onCreate copies them into the inflated views, so the setters must run before the
 * first show to take effect. Button clicks go through onClick. Every dismissal, including back,
 * outside touch and dismiss(), also runs the cancel listener through DialogDismissListener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class MsgDialog extends BaseDialog implements View.OnClickListener {

	public TextView titleView;
	public TextView contentView;
	public Button cancelButton;
	public Button confirmButton;
	private String titleText;
	private String contentText;
	private String cancelText;
	private String confirmText;

	/**
	 * Package-private so DialogDismissListener can read it.
	 */
	OnDialogClickListener cancelListener;
	private OnDialogClickListener confirmListener;

	public MsgDialog(Context context) {
		super(context);
	}

	public BaseDialog setTitleText(String title) {
		this.titleText = title;
		return this;
	}

	public void setCancelListener(OnDialogClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public BaseDialog setContentText(String content) {
		this.contentText = content;
		return this;
	}

	public void setConfirmListener(OnDialogClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public BaseDialog setCancelText(String cancelText) {
		this.cancelText = cancelText;
		return this;
	}

	public BaseDialog setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		return this;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// With a cancel listener set, the dialog stays open unless that listener dismisses it. If
		// it does, the dismiss listener then calls it again with a null view.
		if (id == R.id.cancel) {
			if (cancelListener == null) {
				dismiss();
			} else {
				cancelListener.onClick(v);
			}
		} else if (id == R.id.confirm) {
			// Confirm never dismisses the dialog by itself, and with no listener it does nothing.
			if (confirmListener != null) {
				confirmListener.onClick(v);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_msg_layout);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confirm);

		if (cancelButton != null)
			cancelButton.setOnClickListener(this);
		if (confirmButton != null)
			confirmButton.setOnClickListener(this);

		// Null or empty text leaves whatever the layout defines.
		if (titleView != null && !TextUtils.isEmpty(titleText))
			titleView.setText(titleText);
		if (contentView != null && !TextUtils.isEmpty(contentText))
			contentView.setText(contentText);

		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		if (!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}
		// Registered last, after the views are bound, so any dismissal from now on reaches the
		// cancel listener.
		setOnDismissListener(new DialogDismissListener(this));
	}
}
